package com.galnorix.game.gameleveling.net;

/**
 * Customer-service contacts; QQ is filled from the play tab's ad reply.
 */
public class Contact {
    public static String QQ = "";
}
