// Stand-in for the ad SDK's error.
package com.applovin.mediation;

public interface MaxError {
}
