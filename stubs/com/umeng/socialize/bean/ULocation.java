// Stand-in for the social-share SDK's location bean; this tree only hands it on.
package com.umeng.socialize.bean;

public class ULocation {
}
