package unnamed;

/**
 * 提示框关闭时回调：确定为 true，返回为 false
 */
public interface ScreenCallback {

	void onActivate(boolean accepted);
}
