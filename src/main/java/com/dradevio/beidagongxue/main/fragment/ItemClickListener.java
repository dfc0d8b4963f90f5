/*
 * Toggles one row between playing and stopped, marks every other row as stopped, then tells the
 * host and sends either "<name>.mp3" or "close".
 */
package com.dradevio.beidagongxue.main.fragment;

import android.view.View;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.bean.InteractionData;

class ItemClickListener implements View.OnClickListener {
	final FragmentInteraction fragment;
	
	private final int position;
	
	ItemClickListener(FragmentInteraction fragment, int position){
		this.fragment = fragment;
		this.position = position;
	}
	
	@Override
	public void onClick(View view){
		
		InteractionData data = this.fragment.interactionData.get(position);
		
		// The new state is taken before the loop below resets the other rows, so a row that was
		// playing goes to stopped.
		boolean newIsStart = (data.isStart() == false);
				
		// 其余条目全部置为未播放
		for ( int k = 0; k < this.fragment.itemViews.size(); ++k)
        {
          if (k == position)
            continue;
          this.fragment.interactionData.get(k).setStart(false);
          View isStartV = this.fragment.itemViews.get(k).findViewById(R.id.is_start);
          isStartV.setBackgroundResource(R.drawable.baofan);
        }      
        data.setStart(newIsStart);
    	if(data.isStart()){
    		
    		this.fragment.callback.setChildPlaying(this.fragment.pagePosition, position, true);
    		
    		this.fragment.callback.setModulePlaying(this.fragment.module, true);
    		
    		View isStartV = this.fragment.itemViews.get(position).findViewById(R.id.is_start);
			isStartV.setBackgroundResource(R.drawable.zhengzaibofang);
			
			// For an item named "song", the command sent is "song.mp3". Tapping the same row again
			// sends "close" instead.
			String command = data.getName() + ".mp3";
			this.fragment.sendCommand(command);
			
    	}else{
    		
    		this.fragment.callback.setChildPlaying(this.fragment.pagePosition, position, false);
    		this.fragment.callback.setModulePlaying(this.fragment.module, false);
    		
    		View isStartV = this.fragment.itemViews.get(position).findViewById(R.id.is_start);
    		isStartV.setBackgroundResource(R.drawable.baofan);
    		
    		String command = "close";
			this.fragment.sendCommand(command);
    	}
   }
	
}
