/*
 * Static state shared across the game: the platform's ad hooks and an exit flag.
 */
package com.fenravo.more;

import com.fenravo.more.interfaces.IAdsCommon;

public class Fenravo {

    public static IAdsCommon iAdsCommon;//实现接口
    public static boolean isExit = false;//是否是退出
}
