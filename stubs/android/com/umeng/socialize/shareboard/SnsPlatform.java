// Stand-in for Umeng share 6.x: SnsPlatform, the share-board entry handed to ShareBoardlistener.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
