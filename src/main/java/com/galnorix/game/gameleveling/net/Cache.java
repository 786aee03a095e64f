package com.galnorix.game.gameleveling.net;

import com.lljjcoder.citypickerview.model.DbInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory tier lists shared by the order pages: the last start-dependent tier reply of each
 * game, and the picker's second-level (League) and third-level (Honor of Kings) lists by parent id.
 */
public class Cache {
    public static String dataStr = "";
    public static String wzryStr = "";
    public static Map<Integer, List<DbInfo>> yxlmMap = new HashMap<>();
    public static Map<Integer, List<DbInfo>> threeMap = new HashMap<>();
}
