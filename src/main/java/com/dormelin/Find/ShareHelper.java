/*
 * Opens the one-key share dialog for an event. When external storage is mounted, it makes sure a
 * copy of the bundled asset events_share.png exists in an InMotion folder there. Once that copy
 * exists, its path is shared instead of the passed one. The dialog opens only if the text or the
 * resulting image path is non-empty; otherwise a toast says there is nothing to share.
 */
package com.dormelin.Find;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ShareHelper {

	/**
	 * Static and written on every share() call, so ShareContentCustomizer reads the title set by
	 * the most recent call.
	 */
	static String shareTitle = "";

	/**调用分享那些软件*/
	public static void share(Context context, String shareText, String imagePath, String taskId){
		shareTitle = context.getString(R.string.scvfriends_main_events);
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String path = Environment.getExternalStorageDirectory().getPath() 
					+ "//InMotion";
			File cachePathFile = new File(path);
			if (!cachePathFile.exists() || !cachePathFile.isDirectory()) {
				// If the folder cannot be made, the FileOutputStream below throws IOException and
				// the passed imagePath is kept.
				cachePathFile.mkdir();
			}

			File outFile = new File(cachePathFile, "events_share.png");
			// An existing copy is reused as it stands; a failed copy is removed so it is copied out again.
			if (outFile.exists()) {
				imagePath = outFile.getAbsolutePath();
			} else {
				AssetManager am = context.getResources().getAssets();
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					is = am.open("events_share.png");

					fos = new FileOutputStream(outFile);
					byte[] buf = new byte[512];
					int len = 0;
					while ((len = is.read(buf)) > 0) {
						fos.write(buf, 0, len);
					}
					fos.flush();
					// The streams are closed here and again in finally; by the Closeable contract,
					// a second close has no effect.
					fos.close();
					is.close();
					imagePath = outFile.getAbsolutePath();
				} catch (IOException e) {
					e.printStackTrace();
					outFile.delete();
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		// Either one is enough, so a null text with a found image still opens the dialog.
		if ((shareText != null && !shareText.equals("")) || (imagePath != null && !imagePath.equals(""))) {
			ShareSDK.initSDK(context);
			OnekeyShare oks = new OnekeyShare();
			oks.setTitle(context.getString(R.string.find_main));
			oks.setTitleUrl(ApiUrls.serverUrl + "member/shareTaskView?taskId=" + taskId);
			oks.setText(shareText);
			oks.setUrl(ApiUrls.serverUrl + "member/shareTaskView?taskId=" + taskId);
			oks.setImagePath(imagePath);//确保SDcard下面存在此张图片
			oks.setImageUrl(imagePath);
			oks.setComment("");
			oks.setSilent(false);
			ShareContentCustomizer shareContentCustomizer = new ShareContentCustomizer();
			// 按平台定制分享内容
			shareContentCustomizer.setShareData(imagePath, shareText, taskId);
			oks.setShareContentCustomizeCallback(shareContentCustomizer);
			oks.show(context);
		}else{
			Toast.makeText(context, context.getString(R.string.src_sharenull), Toast.LENGTH_SHORT).show();
		}
	}
}
