// Stand-in for Google Mobile Ads' ad request builder (obfuscated name): builds an empty request.
package com.google.android.gms.ads;

public class d_2 {

	public b_2 a() {
		return new AdRequest();
	}
}
