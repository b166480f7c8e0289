// Stand-in for the ad library's AdRequest: no registry serves that library, and an ad service is not rebuilt here.
package com.google.ads;

public class AdRequest {
}
