/*
 * Backs a store list of package categories. Each category is a group header, and each
 * EmoticonPackage in it is a child row with cover, new badge, title, intro, time and a download
 * button. Rows are built by PackageItemViewFactory, and their tags go from a name-to-id map to a
 * holder. Each child bind draws the button from the package's downstate string: "0" can download,
 * "2" is downloading, "1" is downloaded. It also attaches detail and download click listeners that
 * read categories and context directly. Each child row view gets getFlatPosition as its id so the
 * download listener can find it later.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdetec.bqmmsdk.layout.PackageItemViewFactory;
import com.ixdetec.bqmmsdk.resourceutil.strings.DownloadButtonStrings;
import com.ixdetec.bqmmsdk.widget.DownloadButton;
import com.ixdetec.bqmmsdk.widget.ResourceUtils;
import com.ixdetec.sop.api.models.open.modelinfos.EmoticonPackage;
import com.ixdetec.sop.api.models.open.modelinfos.PackageCategory;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageExpandableAdapter extends BaseExpandableListAdapter {
	List<PackageCategory> categories;
	Context context;
	private Map<String, Integer> positionCache;

	public PackageExpandableAdapter(Context context,
			List<PackageCategory> categories) {
		this.context = context;
		this.categories = categories;
		positionCache = new HashMap<String, Integer>();

	}

	/**
	 * Counts rows before this child: a base of 2, then one header plus the child count for each
	 * earlier group. Example: groups 0 and 1 with 3 and 4 children give 2+(1+3)+(1+4)=11 at group
	 * 2, so child 1 yields 12.
	 */
	final int getFlatPosition(int groupPosition, int childPosition) {
		int flatPosition = 2;
		for (int i = 0; i < groupPosition; ++i) {
			flatPosition++;
			flatPosition += getChildrenCount(i);
		}
		return flatPosition+childPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return categories.get(groupPosition).getEmoticonPackages().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, which hasStableIds returning false allows.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		EmoticonPackage packageItem;
		// A fresh holder is made on every call but replaced by the tag's holder whenever a view is
		// reused.
		PackageViewHolder viewHolder = new PackageViewHolder(this);
		View resultView;
		packageItem = (EmoticonPackage) getChild(groupPosition, childPosition);
		if (convertView == null) {
			// create views from scratch
			resultView = PackageItemViewFactory.createPackageItem(context);
			// bind views
			Map<String, Integer> viewIds = (Map<String, Integer>) resultView
					.getTag();
			viewHolder.coverView = (ImageView) resultView
					.findViewById(viewIds
							.get("listItemImageView"));
			viewHolder.newBadgeView = (ImageView) resultView
					.findViewById(viewIds
							.get("listItemImageViewNewEmoji"));
			viewHolder.rootLayout = (RelativeLayout) resultView
					.findViewById(viewIds
							.get("listItemRoot"));
			viewHolder.titleView = (TextView) resultView
					.findViewById(viewIds
							.get("listItemTextViewTitle"));
			viewHolder.introView = (TextView) resultView
					.findViewById(viewIds
							.get("listItemTextViewIntroduction"));
			viewHolder.timeView = (TextView) resultView
					.findViewById(viewIds
							.get("listItemTextViewTime"));
			viewHolder.downloadButton = (DownloadButton) resultView
					.findViewById(viewIds
							.get("listItemButtonDownload"));

			resultView.setTag(viewHolder);
		} else {
			// get view holder directly
			resultView = convertView;
			viewHolder = (PackageViewHolder) resultView.getTag();
		}

		// Only promotion values 0 and 1 set the badge; any other value leaves a recycled row's
		// badge as it was.
		if (packageItem.getPromotion()==0) {
			viewHolder.newBadgeView.setVisibility(View.GONE);
		} else if (packageItem.getPromotion()==1) {
			viewHolder.newBadgeView.setVisibility(View.VISIBLE);
		}

		ResourceUtils
				.loadWithPlaceholder(
                        Glide.with(context).load(packageItem.getCover()), context,
						"bqmm_pic_bg").into(viewHolder.coverView);

		// A null name, intro or time skips its setter, so a recycled row keeps the text from its
		// previous package.
		if (packageItem.getName() != null) {
			viewHolder.titleView.setText(packageItem.getName());
		}

		if (packageItem.getIntro() != null) {
			viewHolder.introView.setLines(2);
			viewHolder.introView.setEllipsize(TextUtils.TruncateAt
					.valueOf("END"));
			viewHolder.introView.setText(packageItem.getIntro());
		}

		// The time text needs both author and createtime to be non-null, though only createtime is
		// shown.
		if (packageItem.getAuthor() != null && packageItem.getCreatetime() != null) {
			viewHolder.timeView.setText(packageItem.getCreatetime().toString());
		}

		// downstate must be non-null; a value other than "0", "1" or "2" leaves the button exactly
		// as the recycled row had it.
		if (packageItem.getDownstate().equals("1")) {
			// The downloaded state also resets the model's stored progress to -1.
			packageItem.setDownloadpro(-1.0f);
			viewHolder.downloadButton.setEnabled(false);
			viewHolder.downloadButton.setLabelAndProgress(
					DownloadButtonStrings.DOWNLOADED_LABEL, 0f);
			viewHolder.downloadButton
					.setLabel(DownloadButtonStrings.DOWNLOADED_STATUS_LABEL);
			viewHolder.downloadButton.setTextColor(ResourceUtils
					.getColorResource(context,
							"bqmm_download_button_text_color_downloaded", 0xffBCBCBC));
			viewHolder.downloadButton.setBorderColor(ResourceUtils
					.getColorResource(context,
							"bqmm_download_button_border_color_downloaded",
							0xffBCBCBC));
			viewHolder.downloadButton.setBackgroundColor(ResourceUtils
					.getColorResource(context,
							"bqmm_download_button_background_color_downloaded",
							Color.WHITE));
			viewHolder.downloadButton.setEnabled(false);
			viewHolder.downloadButton.setButtonStyle(0);
		} else if (packageItem.getDownstate().equals("0")) {
			viewHolder.downloadButton.setEnabled(true);
			viewHolder.downloadButton.setButtonStyle(0);
			// reset is called after enabling so the button drops any progress left from a recycled
			// row.
			viewHolder.downloadButton.reset();
			viewHolder.downloadButton
					.setLabel(DownloadButtonStrings.DOWNLOAD_LABEL);
			viewHolder.downloadButton.setTextColor(ResourceUtils
					.getColorResource(context,
							"bqmm_download_button_text_color_download", 0xff36CAB6));
			viewHolder.downloadButton.setBorderColor(ResourceUtils
					.getColorResource(context,
							"bqmm_download_button_border_color_download",
							0xffBCBCBC));
			viewHolder.downloadButton.setBackgroundColor(ResourceUtils
					.getColorResource(context,
							"bqmm_download_button_background_color_download",
							Color.TRANSPARENT));
		} else if (packageItem.getDownstate().equals("2")) {
			viewHolder.downloadButton.setProgressTextColor(ResourceUtils
					.getColorResource(context,
							"bqmm_download_button_text_color_downloading", 0xffffffff));
			viewHolder.downloadButton.setTextColor(ResourceUtils
					.getColorResource(context,
							"bqmm_download_button_text_color_download", 0xff36CAB6));
			viewHolder.downloadButton.setButtonStyle(1);
			viewHolder.downloadButton.setEnabled(false);

			// A stored progress of -1 passes through unchanged. Any other value is read as a
			// fraction and scaled to a rounded percentage, so 0.456 becomes 46.
			if (packageItem.getDownloadpro() == -1.0f) {
				viewHolder.downloadButton.setLabelAndProgress(
						DownloadButtonStrings.DOWNLOADING_LABEL, -1.0f);

			} else {
				viewHolder.downloadButton.setLabelAndProgress(
						DownloadButtonStrings.DOWNLOADING_LABEL,
						Math.round(packageItem.getDownloadpro() * 100));
			}
		}

        // Listeners are rebuilt on each bind so they carry the current group and child positions
        // and the parent used for the row lookup.
        viewHolder.downloadButton.setOnClickListener(new PackageDownloadClickListener(this, groupPosition, childPosition, parent));

        viewHolder.rootLayout.setOnClickListener(new PackageDetailClickListener(this, groupPosition, childPosition));
		// The download listener relies on this id to find the row through parent.findViewById.
		resultView.setId(getFlatPosition(groupPosition, childPosition));
		return resultView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns -1 when categories is null or empty or the group index is past the end.
		return categories != null && categories.size() > 0
				&& groupPosition < categories.size() ? categories.get(groupPosition)
				.getEmoticonPackages().size() : -1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return categories.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return categories.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
		PackageCategory category;
		View resultView;
		category = (PackageCategory) getGroup(groupPosition);
		CategoryViewHolder viewHolder = new CategoryViewHolder(this);

		if (convertView == null) {
			// create view from scratch
			resultView = PackageItemViewFactory.createPackageGroupItem(context);
			// bind view and its holder
			Map<String, Integer> viewIds = (Map<String, Integer>) resultView
					.getTag();
			viewHolder.titleView = (TextView) resultView
					.findViewById(viewIds
							.get("groupItmeTextViewTitle"));
			resultView.setTag(viewHolder);
		} else {
			resultView = convertView;
			viewHolder = (CategoryViewHolder) resultView.getTag();
		}

		if (category.getCategoryName() != null) {
			viewHolder.titleView.setText(category.getCategoryName());
		}
		// Set on every bind, so recycled header views are clickable too.
		resultView.setClickable(true);
		return resultView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
