package com.dormelin.MyCars;

import android.os.AsyncTask;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;

import java.util.ArrayList;
import java.util.List;

final class BrightLightLoadTask extends AsyncTask<Integer, Void, List<Integer>> {
   private BrightLightListActivity activity;
   
   BrightLightLoadTask(BrightLightListActivity act) {
      this.activity = act;
   }

   protected void onPreExecute() {
      super.onPreExecute();
      // Fresh list per load so ids from an earlier run are not kept.
      this.activity.selectedLightIds = new ArrayList();
   }

   protected List<Integer> doInBackground(Integer ... params) {
      SocketPacket request = new SocketPacket();
      request.type = 8;
      request.length = AppConfig.brightLightListId;
      request.flag = 5;
      // All eight reserved bytes are zeroed; the local alias and direct indexing hit the same
      // array.
      byte[] reserved = request.reserved;
      reserved[0] = 0;
      request.reserved[1] = 0;
      request.reserved[2] = 0;
      request.reserved[3] = 0;
      request.reserved[4] = 0;
      request.reserved[5] = 0;
      request.reserved[6] = 0;
      request.reserved[7] = 0;
      request.compression = AppConstants.UNCOMPRESSED;
      boolean finished = false;

      // Up to 10 requests with a 3000 timeout each; a null response still uses up an attempt.
      for(int attempt = 0; attempt < 10 && !finished; ++attempt) {
         SocketPacket response = this.activity.lightManager.sendAndWait(this.activity.deviceId, request, 3000);
         if(response != null) {
            boolean endReached = false;
            byte[] body = response.body;
            this.activity.selectedLightIds.clear();

            // the id list is terminated by a zero entry
            for(int offset = 0; offset < body.length; offset += 4) {
               // Ids added from a response with no zero entry are cleared before a retry adds
               // them again.
               int lightId = AppConfig.readInt(offset, body);
               if(lightId == 0) {
                  endReached = true;
                  break;
               }

               this.activity.selectedLightIds.add(Integer.valueOf(lightId));
            }

            if(endReached) {
               finished = true;
               break;
            }
         }
      }

      // Returns the activity's own list, which onPostExecute also reads.
      return this.activity.selectedLightIds;
   }

   protected void onPostExecute(List<Integer> result) {
      // If loadFinished is already set (the list came first), progress is hidden and the list's
      // lights the car holds are marked; otherwise selection state is refreshed.
      if (this.activity.loadFinished) {
         this.activity.progressLayout.setVisibility(8);
         BrightLightListActivity.applyOwnedLightIds(this.activity);
      } else {
    	  this.activity.refreshSelectState();
      }

      super.onPostExecute(this.activity.selectedLightIds);
      BrightLightListActivity.markLoadFinished(this.activity);
   }

}
