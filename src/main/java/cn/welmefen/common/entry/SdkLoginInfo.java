package cn.welmefen.common.entry;

/**
 * Login options for a channel; the game gives none.
 */
public class SdkLoginInfo {
}
