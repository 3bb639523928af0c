// Stand-in for Umeng share 6.x: UMWeb, a web link to share with its title, thumbnail and
// description. Nothing is shared, so it keeps nothing.
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
