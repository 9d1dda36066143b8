// Stand-in for the ad SDK, which is not served: the ad types that AppActivity asks for.
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_SPLASH, AD_BANNER, AD_INTERSTITIAL
}
