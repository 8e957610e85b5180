// Stand-in for Google Mobile Ads' AdRequest and its Builder: carries nothing.
package com.google.android.gms.ads;

public class AdRequest extends b_2 {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
