// Stand-in for Google Mobile Ads' ad request type (obfuscated name): carries nothing.
package com.google.android.gms.ads;

public class b_2 {
}
