/*
 * Binds a list of audiobooks to list rows and picks one of two row layouts for each book by its
 * bookType: type 4 uses a card layout filled by BookCardHolder, and every other type uses a
 * classification row filled through the inner ViewHolder. setItems replaces the books and stores a
 * listType that decides, on each bind, whether the special-text label is shown. appendItems adds a
 * further page of books, and clear empties the list. Tapping a classification row logs an
 * analytics event and routes to the book's schema.
 */
package com.prirenix.app000005.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.audiobook.BookCardHolder;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.model.AudioBook;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BookClassificationAdapter extends BaseAdapter{

    /**
     * The adapter owns this list; setItems and appendItems copy the given elements in, so later
     * changes to the caller's list do not reach the adapter.
     */
    ArrayList<AudioBook> items = new ArrayList<>();
    /**
     * Used only by formatDate, this one for timestamps that fall in the current year.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Used to inflate rows and as the context for analytics events and routing.
     */
    private Context context;

    public BookClassificationAdapter(Context context){
        this.context=context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..getCount()-1.
     */
    public AudioBook getItemAt(int position) {
        return items.get(position);
    }

    /**
     * Only bookType 4 maps to view type 1, and any other value maps to 0, so the result always
     * lies inside the 2 types declared by getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        AudioBook book = getItemAt(position);
        switch (book.bookType){
            default:
                return 0;
            case 4:
                return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView recycles views per view type, so a non-null convertView here was built for this
        // same type and the tag casts below hold.
        int viewType = getItemViewType(position);
        switch(viewType){
            case 0:{
                ViewHolder holder;
                // The holder is created once per inflated view and kept in its tag, so recycled
                // rows skip the findViewById lookups.
                if (convertView == null) {
                    //从XML文件中创建一个View
                    convertView = LayoutInflater.from(context).inflate(R.layout.book_classification_item, parent, false);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                final AudioBook book = items.get(position);
                ImageLoader.loadSimpleWithPlaceholder(holder.coverImage, book.coverUrl, R.drawable.common_image_not_loaded_70_90);
                holder.nameView.setText(book.name);
                holder.tagView.setText(book.tag);
                // Only isDone == 1 shows the done label; any other value shows the in-progress
                // label. Both labels are set each time because a recycled row keeps its old
                // visibility.
                if (book.isDone == 1) {
                    holder.doneView.setVisibility(View.VISIBLE);
                    holder.doingView.setVisibility(View.GONE);
                } else {
                    holder.doneView.setVisibility(View.GONE);
                    holder.doingView.setVisibility(View.VISIBLE);
                }
                holder.infoView.setText(book.info);
                // listType 0, 1, 3 and 4 show the special text, while any other value (for example
                // 2) hides it.
                if(listType==0||listType==1||listType==3||listType==4){
                    holder.specialView.setVisibility(View.VISIBLE);
                    holder.specialView.setText(book.specialText);
                }else {
                    holder.specialView.setVisibility(View.GONE);
                }
                // A new listener is set on every bind so that a recycled row routes to the book it
                // now shows, not to the book it showed before.
                convertView.setOnClickListener(new OnNoRepeatClickListener() {
                    @Override
                    public void onNoRepeatClick(View view) {
                        MobclickAgent.onEvent(context,"BOOK_CLASSIFICATION_BOOK_DETAIL");
                        PushRouter.route(context, book.schema);
                    }
                });
                return convertView;
            }
            // The card layout's tag holds a BookCardHolder, and bindBook fills the common fields;
            // this branch sets no click listener of its own.
            case 1:{
                if (convertView == null) {
                    //从XML文件中创建一个View
                    convertView = LayoutInflater.from(context).inflate(R.layout.common_audio_book_item_4, parent, false);
                    convertView.setTag(new BookCardHolder(convertView));
                }
                final AudioBook book = getItemAt(position);
                BookCardHolder holder = (BookCardHolder) convertView.getTag();
                holder.bindBook(book);
                if(listType==0||listType==1||listType==3||listType==4){
                    holder.specialView.setVisibility(View.VISIBLE);
                    holder.specialView.setText(book.specialText);
                }else {
                    holder.specialView.setVisibility(View.GONE);
                }
                return convertView;
            }
            // Not reached, because getItemViewType returns only 0 or 1.
            default:
                return null;

        }
    }

    /**
     * listType is stored before notifyDataSetChanged so the rows rebuilt by that call already use
     * the new type.
     */
    public void setItems(ArrayList<AudioBook> items,int type) {
        this.listType=type;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * Keeps the current listType, so appended pages show the special text the same way as the
     * first page.
     */
    public void appendItems(ArrayList<AudioBook> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Caches the classification row's child views, and lives in the row's tag.
     */
    public class ViewHolder {
        ImageView coverImage;
        TextView nameView;
        TextView tagView;
        TextView doneView;
        TextView doingView;
        TextView specialView;
        TextView infoView;
        public ViewHolder(View view) {
            this.coverImage = (ImageView) view.findViewById(R.id.novel_cover_image_view);
            this.nameView = (TextView) view.findViewById(R.id.tv_name);
            this.tagView = (TextView) view.findViewById(R.id.tv_tag);
            this.doneView = (TextView) view.findViewById(R.id.tv_done);
            this.doingView = (TextView) view.findViewById(R.id.tv_doing);
            this.specialView = (TextView) view.findViewById(R.id.tv_special);
            this.infoView = (TextView) view.findViewById(R.id.tv_info);
        }
    }

    /**
     * created is in seconds and is multiplied by 1000 into milliseconds, for example 1,000 becomes
     * 1,000,000. Dates in the current year come back in MM-dd HH:mm form, and dates in any other
     * year in yyyy-MM-dd form.
     */
    private String formatDate(long created) {
        Date date = new Date(created * 1000);
        if (date.getYear() == new Date().getYear()) {
            return timeFormat.format(date);
        } else {
            return dateFormat.format(date);
        }
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with a book after setItems or clear.
        return position;
    }

    /**
     * Written only by setItems, and 0 until then.
     */
    private int listType;

    @Override
    public int getViewTypeCount() {
        // Must match the range returned by getItemViewType, which is 0 and 1.
        return 2;
    }
}
