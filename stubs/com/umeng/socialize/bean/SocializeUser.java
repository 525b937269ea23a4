// Stand-in for the social-share SDK's user-centre user: the bound platform accounts and the login one.
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.List;

public class SocializeUser {

	public List<SnsAccount> accounts = new ArrayList<SnsAccount>();
	public SnsAccount loginAccount;
}
