/*
 * Lets an interaction page report page and playing state back to its hosting activity.
 */
package com.dradevio.beidagongxue.main.fragment;

public interface FragmentCallback {
		
	public void savePagePosition(int position, int currentPage);
	
	public void setChildPlaying(int position, int childPosition, boolean playing);
	
	public void setModulePlaying(String module, boolean playing);
}
