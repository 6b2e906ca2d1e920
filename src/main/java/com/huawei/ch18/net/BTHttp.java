/*
 * Initialises four networking helpers in a fixed order with one static call.
 */
package com.huawei.ch18.net;

import com.huawei.ch18.util.UtilsNet;

public class BTHttp {
    public static void init() {
        UtilsHttp.init();
        UtilsUpdateInfoService.init();
        UtilsUpdateInfoServiceNew.init();
        UtilsNet.init();
    }
}
