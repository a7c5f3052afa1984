package com.elneria.app.forum;

public abstract class Zz_RegIndexUserinfo extends ForumBaseFragment {
	public static enum RegistType { QQ, WX }
}
