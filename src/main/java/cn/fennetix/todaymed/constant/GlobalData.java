package cn.fennetix.todaymed.constant;

/**
 * App-wide data reached through AppContext.getData(); it holds nothing yet.
 */
public class GlobalData {
}
