// Stand-in for the ad service's AdRequest: asks for nothing in particular.
package com.google.ads;

public class AdRequest {
}
