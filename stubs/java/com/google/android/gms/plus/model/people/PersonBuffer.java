// Stand-in for Google+'s PersonBuffer: made by tests to play a loaded page of people.
package com.google.android.gms.plus.model.people;

public class PersonBuffer
{
	private final Person[] people;
	public boolean closed;

	public PersonBuffer(Person... people)
	{
		this.people = people;
	}

	public int getCount()
	{
		return people.length;
	}

	public Person get(int index)
	{
		return people[index];
	}

	public void close()
	{
		closed = true;
	}
}
