// Stand-in for ShareSDK: the Alipay Moments platform.
package cn.sharesdk.alipay.moments;

import cn.sharesdk.framework.Platform;

public class AlipayMoments extends Platform {
    public static final String NAME = "AlipayMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
