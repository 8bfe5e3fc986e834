/*
 * Lists text fonts in a RecyclerView, each row drawn in its own typeface, followed by one footer
 * row that reports a request for more fonts. The constructor and setFontList rebuild typefaces in
 * step with fontList, so index i of one matches index i of the other and bindFont looks both up by
 * row position. Selection is kept in each TextFont's select flag and in selectedIndex, which the
 * row click handler updates together and reports through OnFontListener. expand switches the rows
 * from strip sizing to full-width sizing and rebinds them all.
 */
package app.music.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.TextFont;
import com.videomaker.videoslideshow.videoeditor.R;

import common.util.AppLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FontAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * bindFont reads this on every bind, but the footer reads it only when its holder is created.
     */
    public boolean expanded = false;
    public AssetManager assets;
    public List<TextFont> fontList;
    public List<Typeface> typefaces;
    /**
     * Starts at 0, so the first click clears the select flag of font 0 whatever was marked before.
     */
    public int selectedIndex;
    public OnFontListener listener;

    public FontAdapter(Context context, List<TextFont> fonts) {
        this.context = context;
        this.fontList = fonts;
        assets = context.getAssets();
        loadTypefaces();
    }

    public void expand() {
        expanded = true;
        notifyDataSetChanged();
    }

    public interface OnFontListener {
        void onFontSelected(int position, TextFont font);

        void onMoreFontsClick();
    }

    /**
     * Rebuilds typefaces from scratch. The number of entries in the assets font folder decides the
     * source: with 3 entries and 5 fonts, fonts 0 to 2 go through createFromAsset and fonts 3 and
     * 4 through createFromFile, so fontList must list bundled fonts first. If listing the folder
     * throws IOException, typefaces stays empty and bindFont sets no typeface.
     */
    public final void loadTypefaces() {
        if (context == null) return;
        try {
            typefaces = new ArrayList<>();
            int index = 0;
            int assetFontCount = context.getAssets().list("font").length;
            AppLogger.debug("FontAdapter", "pathFont =" + assetFontCount);
            // The first entries are bundled in assets, the rest are loaded from files
            for (TextFont textFont : fontList) {
                try {
                    Typeface tf;
                    String fontPath = textFont.getPathFont();
                    if (index < assetFontCount) {
                        tf = Typeface.createFromAsset(assets, fontPath);
                    } else {
                        tf = Typeface.createFromFile(fontPath);
                    }
                    typefaces.add(tf);
                } catch (RuntimeException ex) {
                    AppLogger.debug("FontAdapter", "pathFont = RuntimeException");
                    ex.printStackTrace();
                    // A font that fails to load keeps its row, shown in the default face, so the
                    // rows after it keep their own typefaces.
                    typefaces.add(Typeface.DEFAULT);
                }
                // Counted for failed fonts too, so the asset/file split stays tied to list
                // position.
                index++;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setListener(OnFontListener listener) {
        this.listener = listener;
    }

    public void setFontList(List<TextFont> fontList) {
        this.fontList = fontList;
        // Typefaces are rebuilt before the notify so the rebound rows find entries matching the
        // new list.
        loadTypefaces();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is a font row and any other type is the footer; see getItemViewType.
        if (viewType == 0) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_text_font, parent, false);
            return new FontViewHolder(v);
        }else{
            View v = LayoutInflater.from(context).inflate(R.layout.footer_list_fonts,parent,false);
            return new FooterViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer rows need no binding because their click handler is set in the constructor.
        if (holder instanceof FontViewHolder) {
            FontViewHolder fontHolder = (FontViewHolder) holder;
            fontHolder.bindFont(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is the "more fonts" footer
        if (position != fontList.size()) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows no rows at all, not even the footer.
        if (fontList == null || fontList.size() == 0) {
            return 0;
        }
        return fontList.size() + 1;
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public FrameLayout root;

        public FontViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.frame_root_item_font);
            label = (TextView) itemView.findViewById(R.id.tvFont);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old selection is cleared before the new one is marked, so clicking the
                    // selected row leaves it selected. Both rows are rebound to redraw their
                    // state, the listener is called, and only then does selectedIndex move; e.g.
                    // with font 2 selected, a click on row 5 unselects 2, selects 5 and sets
                    // selectedIndex to 5.
                    fontList.get(selectedIndex).setSelect(false);
                    fontList.get(getLayoutPosition()).setSelect(true);
                    FontAdapter.this.notifyItemChanged(selectedIndex);
                    FontAdapter.this.notifyItemChanged(getLayoutPosition());
                    if (listener != null) {
                        listener.onFontSelected(getLayoutPosition(), fontList.get(getLayoutPosition()));
                    }
                    selectedIndex = getLayoutPosition();
                }
            });
        }

        /**
         * LayoutParams are set in place on every bind because holders are reused across expand:
         * collapsed rows wrap their width and fill the height, expanded rows fill the width and
         * wrap their height.
         */
        public void bindFont(int position) {
            if (expanded) {
                root.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                root.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                label.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                label.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                root.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                root.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                label.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                label.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // These checks stop a shorter typefaces list, such as after an IOException, from
            // throwing; the label then keeps whatever typeface it last had.
            if (position < typefaces.size()) {
                label.setTypeface(typefaces.get(position));
            }
            if (position < fontList.size()) {
                label.setText(fontList.get(position).getName());
                label.setSelected(fontList.get(position).isSelect());
            }
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public ImageView moreIcon;
        public LinearLayout moreFontsLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            moreFontsLayout = itemView.findViewById(R.id.linear_more_fonts);
            moreIcon = itemView.findViewById(R.id.iv_more_text);
            // Sizing is chosen once, here, so a footer holder created before expand keeps its
            // collapsed params.
            if(expanded){
                moreFontsLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                moreFontsLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }else{
                moreFontsLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                moreFontsLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            moreFontsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onMoreFontsClick();
                    }
                }
            });
        }
    }
}
