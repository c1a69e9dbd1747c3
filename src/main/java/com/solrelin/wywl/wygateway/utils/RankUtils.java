/*
 * Maps a numeric score to one of the title strings by testing ranges in order; getIntegral ignores
 * its argument and returns 0.
 */
package com.solrelin.wywl.wygateway.utils;

public class RankUtils {
    public static String getRank(int ranks){
        String title = "";
        // Branches are tried top to bottom and the first match wins, so a shared boundary goes to
        // the earlier band: 50000 gives 少将 and 100000 gives 中将.
        if (ranks < 10000){
            title = "小将";
        } else if (ranks >= 10000 && ranks <= 50000){
            title = "少将";
        } else if (ranks >= 50000 && ranks <= 100000){
            title = "中将";
        } else if (ranks >= 100000 && ranks <= 500000){
            title = "上将";
        } else if (ranks >= 500000 && ranks <= 1000000){
            title = "少校";
        } else if (ranks >= 100000 && ranks <= 2000000){
            title = "中校";
        } else if (ranks >= 2000000 && ranks <= 5000000){
            title = "上校";
        } else if (ranks >= 5000000 && ranks <= 10000000){
            title = "大校";
        } else if (ranks >= 1000000){
            title = "元帅";
        }
        return title;
    }

    public static int getIntegral(int intagrals){
        int level = 0;
        return level;
    }

}
