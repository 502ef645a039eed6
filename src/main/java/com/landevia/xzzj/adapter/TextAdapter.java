/*
 * Shows a list of strings in the content_tv view of item_text, or of a layout passed to the second
 * constructor. One TextViewHolder is made for each created row, and bind sets the string at that
 * position.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landevia.xzzj.R;

public class TextAdapter extends BaseListAdapter<String>
{
    private int layoutId =R.layout.item_text;
    public TextAdapter(Context context)
    {
        super(context);
    }

    public TextAdapter(Context context, int layoutId)
    {
        super(context);
        this.layoutId=layoutId;
    }

    @NonNull
    @Override
    public AdapterListeners<?>.BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new TextViewHolder();
    }
    
    private final class TextViewHolder extends BaseItemViewHolder
    {
        private final TextView textView;

        private TextViewHolder()
        {
            // layoutId is read when each holder is built, so a layout given to the constructor
            // applies to every row.
            super(layoutId);
            textView=findViewById(R.id.content_tv);
        }

        @Override
        public void bind(int position)
        {
            textView.setText(getItem(position));
        }
    }

}
