// Stand-in for Google+'s PlusShare: its Builder makes a plain ACTION_SEND intent.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;

public class PlusShare
{
	public static class Builder
	{
		private String type;
		private String text;

		/**
		 * The activity is ignored in this stub.
		 */
		public Builder(Activity activity)
		{
		}

		public Builder setType(String type)
		{
			this.type = type;
			return this;
		}

		public Builder setText(String text)
		{
			this.text = text;
			return this;
		}

		public Intent getIntent()
		{
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType(type);
			intent.putExtra(Intent.EXTRA_TEXT, text);
			return intent;
		}
	}
}
