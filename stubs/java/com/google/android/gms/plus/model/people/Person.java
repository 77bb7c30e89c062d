// Stand-in for Google+'s Person: a plain value made by tests to play a loaded friend.
package com.google.android.gms.plus.model.people;

public class Person
{
	private final String id;
	private final String displayName;
	private final Image image;

	public static class Image
	{
		private final String url;

		public Image(String url)
		{
			this.url = url;
		}

		public boolean hasUrl()
		{
			return url != null;
		}

		public String getUrl()
		{
			return url;
		}
	}

	public Person(String id, String displayName, String imageUrl)
	{
		this.id = id;
		this.displayName = displayName;
		this.image = new Image(imageUrl);
	}

	public boolean hasId()
	{
		return id != null;
	}

	public String getId()
	{
		return id;
	}

	public boolean hasDisplayName()
	{
		return displayName != null;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public Image getImage()
	{
		return image;
	}
}
