/*
 * Holds the fixed share targets for the power-of-attorney share dialog: album, WeChat friend,
 * WeChat moments, QQ and QZone, in that order. The Object-typed list queries go through
 * ShareItem-typed helpers, so an argument that is not a ShareItem returns false or -1 without
 * reaching the list.
 */
package com.talnevel.agents.ui.business.user;

import com.talnevel.agents.R;
import com.talnevel.sharelib.SharePlatform;
import com.talnevel.sharelib.ui.ShareItem;

import java.util.ArrayList;

public final class ShareTargetList extends ArrayList<ShareItem> {
   public boolean containsItem(ShareItem item) {
      return super.contains(item);
   }

   public int indexOfItem(ShareItem item) {
      return super.indexOf(item);
   }

   public int lastIndexOfItem(ShareItem item) {
      return super.lastIndexOf(item);
   }

   public boolean removeItem(ShareItem item) {
      return super.remove(item);
   }

   /**
    * This calls super.size() rather than size(), because size() calls back here and would
    * otherwise recurse without end.
    */
   public int getSize() {
      return super.size();
   }

   @Override
   public final boolean contains(Object o) {
      return o instanceof ShareItem?this.containsItem((ShareItem)o):false;
   }

   @Override
   public final int indexOf(Object o) {
      return o instanceof ShareItem?this.indexOfItem((ShareItem)o):-1;
   }

   @Override
   public final int lastIndexOf(Object o) {
      return o instanceof ShareItem?this.lastIndexOfItem((ShareItem)o):-1;
   }

   @Override
   public final boolean remove(Object o) {
      return o instanceof ShareItem?this.removeItem((ShareItem)o):false;
   }

   @Override
   public final int size() {
      return this.getSize();
   }

   /**
    * Package-private, so instances are created inside this package, such as the activity's
    * shareTargets field.
    */
   ShareTargetList() {
      super();
      this.add(new ShareItem(R.drawable.pa_photo_album, "相册", SharePlatform.ALBUM));
      this.add(new ShareItem(R.drawable.pa_we_chat, "微信好友", SharePlatform.WECHAT));
      this.add(new ShareItem(R.drawable.pa_we_chat_moments, "朋友圈", SharePlatform.WECHATMOMENT));
      this.add(new ShareItem(R.drawable.pa_qq, "QQ", SharePlatform.QQ));
      this.add(new ShareItem(R.drawable.pa_qq_zone, "QQ空间", SharePlatform.QZONE));
   }
}
