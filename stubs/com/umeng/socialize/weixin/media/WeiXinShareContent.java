// Stand-in for Umeng social share, WeChat (com.umeng.socialize.weixin.media): content for a WeChat friend.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
