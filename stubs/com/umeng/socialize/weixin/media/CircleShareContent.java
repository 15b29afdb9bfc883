// Stand-in for Umeng social share, WeChat (com.umeng.socialize.weixin.media): content for WeChat moments.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
