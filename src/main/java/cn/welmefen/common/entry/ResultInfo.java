package cn.welmefen.common.entry;

/**
 * A channel's answer to a pay query: code 0 means paid.
 */
public class ResultInfo {

    public int code;

    public ResultInfo(int code) {
        this.code = code;
    }
}
