/*
 * Binds each ProductsBean to a card: text, prices and stock come straight from the bean, and the
 * main image loads through Glide. Two OApi requests add to it. The photo request runs only for the
 * row at mSelectedPos. The color request runs for every product with colors, and only the selected
 * row's answer fills the static color state. Each request callback compares the holder's tag with
 * the product it was started for, so a recycled holder ignores late answers. The pack, box and
 * minus buttons pass the row position, the remark text and the color picked from ColorList to
 * listeners set through the setters, while callers move the selection with setSeclection and
 * refresh the shown card with updateStatus.
 */
package com.veldalin.pordine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veldalin.pordine.R;
import com.veldalin.pordine.bean.ProductColorBean;
import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.impl.IIntegerCallBack;
import com.veldalin.pordine.impl.IProductColorCallBack;
import com.veldalin.pordine.impl.IStringListCallBack;
import com.veldalin.pordine.product.PhotoActivity;
import com.veldalin.pordine.product.listener.ColorGridViewOnItemClick;
import com.veldalin.pordine.util.MainControll;
import com.veldalin.pordine.util.OApi;

import java.util.ArrayList;

/**
 * Binds one product card per ProductsBean: prices, stock, the pack, box and minus buttons, a color
 * grid and a photo strip. Many fields are static; the color and photo ones hold the state of the
 * selected row, the card shown.
 */
public class ProductDetailAdapter extends RecyclerView.Adapter<ProductDetailAdapter.ViewHolder>
{
    /**
     * Photo paths of the selected row, indexed by imgPosition; set to null at the start of that
     * row's bind and filled when its photo request answers.
     */
    private ArrayList<String> PhotoList;
    /**
     * Static, so every instance shares one selected position; only a bind at this position starts
     * the photo request and fills the static color and photo state.
     */
    public static int mSelectedPos = 0;
    private Context mContext;
    private ArrayList<ProductsBean> list = new ArrayList<>();
    private int type;
    OnAddClickListener onAddItemClick;
    OnImageClickListener onImageItemClick;
    OnMinusClickListener onMinusItemClick;
    /**
     * These statics are set by the selected row's bind and request callbacks only, so a neighbour
     * bound while the pager is dragged leaves them to the card shown. updateStatus and the click
     * handlers act on them.
     */
    public static ProductColorAdapter adapter;
    public static ProductPhotoAdapter photoAdapter;
    public static ArrayList<ProductColorBean> ColorList = new ArrayList<>();
    public static ViewHolder holder;
    /**
     * Index into PhotoList of the photo shown large; reset to 0 when a photo list arrives, then
     * moved by the arrows and by strip taps.
     */
    public static int imgPosition;
    /**
     * Written on every bind, so it holds the pack quantity of the row bound last, which may be a
     * neighbour of the card shown.
     */
    public static int menoQuantity;

    /**
     * Keeps the caller's list itself, so later changes to it show once the caller notifies this
     * adapter.
     */
    public ProductDetailAdapter(Context mContext, ArrayList<ProductsBean> list, int type)
    {
        this.mContext = mContext;
        this.list = list;
        this.type = type;
    }

    @Override
    public ProductDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated against parent with attachToRoot false, so the card gets the parent's layout
        // params while the RecyclerView attaches it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.product_detail_gridview_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        // The selected row resets these before its color request. Until that request answers,
        // the add and minus buttons see an empty list and pass a null color.
        if (mSelectedPos == position)
        {
            ColorList = new ArrayList<>();
            // Stays null until the selected position has been bound once; updateStatus writes the
            // badge through it.
            ProductDetailAdapter.holder = holder;
        }
        final ProductsBean product = list.get(position);
        // Marks the product the holder shows, so a late answer for an earlier product is dropped.
        holder.itemView.setTag(product);
        menoQuantity = product.getPackQuantity();
        System.out.println("position:" + position);

        // Placeholder and error both use the noimage resource, so a missing or failing path still
        // shows a picture.
        Glide.with(mContext).load(product.getImgPath())
                .apply(RequestOptions.placeholderOf(R.mipmap.noimage))
                .apply(RequestOptions.errorOf(R.mipmap.noimage))
                .apply(RequestOptions.fitCenterTransform())
                .apply(RequestOptions.noAnimation())
                .into(holder.image);

        holder.barcode.setText(mContext.getResources().getString(R.string.barcode) + ":" + product.getBarcode());
        holder.code.setText(mContext.getResources().getString(R.string.code) + ":" + product.getCode());
        holder.nameIt.setText(product.getNameIt());
        // An empty Chinese name is hidden with GONE, so it leaves no blank line on the card.
        if (product.getNameCn().equals(""))
        {
            holder.nameCn.setVisibility(View.GONE);
        } else
        {
            holder.nameCn.setVisibility(View.VISIBLE);
            holder.nameCn.setText(product.getNameCn());
        }
        // String.format uses the default locale, so the decimal mark may be a comma, e.g. 12.5
        // shows as "€ 12,50" in an Italian locale.
        holder.sPrice.setText("€ " + String.format("%.2f", product.getsPrice()));
        String iva;
        // Any priceType other than "0" gets the second label, including empty or unknown codes.
        if (product.getPriceType().equals("0"))
        {
            iva = " + IVA";
        } else
        {
            iva = " IVATO";
        }
        // The struck-through sPrice shows only when it differs from mPrice: sPrice 10.00 with
        // mPrice 8.50 shows both, while 8.50 with 8.50 shows only mPrice. The test is exact double
        // equality.
        if (product.getsPrice() - product.getmPrice() == 0)
        {
            holder.sPrice.setVisibility(View.GONE);
        } else
        {
            holder.sPrice.setVisibility(View.VISIBLE);
        }
        holder.mPrice.setText("€ " + String.format("%.2f", product.getmPrice()));
        holder.iva.setText(iva);
        // Pack quantity over box quantity, e.g. "6/48".
        holder.box.setText(product.getPackQuantity() + "/" + product.getBoxQuantity());
        holder.kc.setText("" + product.getKc());
        holder.quantity.setText("" + product.getQuantity());
        holder.remark.setText(product.getcNote());
        // A quantity of zero hides the badge, the same rule updateStatus applies.
        if (product.getQuantity() > 0)
        {
            holder.quantity.setVisibility(View.VISIBLE);
        } else
        {
            holder.quantity.setVisibility(View.GONE);
        }
        if (product.getIsShowStock().equals("0"))//是否显示库存
        {
            holder.kc.setVisibility(View.GONE);
        } else
        {
            holder.kc.setVisibility(View.VISIBLE);
        }
        // A new horizontal manager is set on each bind so the photo strip scrolls sideways; one
        // manager can't serve two RecyclerViews.
        LinearLayoutManager pLayoutManager = new LinearLayoutManager(mContext);
        pLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.gridviewPhoto.setLayoutManager(pLayoutManager);

        if (mSelectedPos == position)
        {
            System.out.println("product.getBarcode():" + product.getBarcode());
            // The previous list stays with the strip showing it; the arrows and the image wait
            // for this row's list.
            PhotoList = null;
            // The callback runs later; it is dropped if the holder shows another product or the
            // row is no longer the selected one.
            OApi.getProductPhotoHttp(mContext, product.getBarcode(), product.getImgPath(), new IStringListCallBack()
            {
                @Override
                public void onSuccess(final ArrayList<String> list)
                {
                    if (holder.itemView.getTag() != product || mSelectedPos != position)
                    {
                        return;
                    }
                    PhotoList = list;
                    // With one photo the strip's layout is hidden; with two or more it is shown.
                    if (list.size() == 1)
                    {
                        holder.photoLayout.setVisibility(View.GONE);
                        if (product.getHasColor() == 0)
                        {

                        }
                    } else
                    {
                        holder.photoLayout.setVisibility(View.VISIBLE);
                    }
                    // Puts imgPosition and the shared strip highlight on the first photo, so the
                    // arrows and the highlight agree with the new list.
                    imgPosition = 0;
                    photoAdapter = new ProductPhotoAdapter(mContext, list);
                    ProductPhotoAdapter.setSeclection(0);
                    holder.gridviewPhoto.setAdapter(photoAdapter);
                    photoAdapter.setOnItemClickListener(new ProductPhotoAdapter.OnItemClickListener()
                    {
                        @Override
                        public void onClick(int position)
                        {
                            // This position is the tapped photo's index, which shadows the row
                            // position here.
                            imgPosition = position;
                            String path = list.get(position);
                            System.out.println("----------:" + path);
                            String Prefix = path.split("[?]")[0];
                            String suffix = path.split("[?]")[1];
                            System.out.println("Prefix:" + Prefix + "-------suffix:" + suffix);
                            // Drops the last six characters before the '?' and appends ".jpg",
                            // keeping the query; e.g. "p/abcdef123456?v=2" becomes
                            // "p/abcdef.jpg?v=2".
                            path = Prefix.substring(0, Prefix.length() - 6) + ".jpg" + "?" + suffix;
                            Glide.with(mContext).load(path)
                                    .apply(RequestOptions.placeholderOf(R.mipmap.noimage))
                                    .apply(RequestOptions.errorOf(R.mipmap.noimage))
                                    .apply(RequestOptions.fitCenterTransform())
                                    .apply(RequestOptions.noAnimation())
                                    .into(holder.image);
                            // The selection is static in ProductPhotoAdapter, so
                            // notifyDataSetChanged is needed to redraw the highlight.
                            ProductPhotoAdapter.setSeclection(position);
                            photoAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });
        }
        holder.left.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Stops at the first photo, with no wrap-around. Only the selected row has its
                // photo list, once the photo request has answered.
                if (PhotoList != null && position == mSelectedPos && imgPosition > 0)
                {
                    imgPosition--;
                    // Scrolls the strip so the thumbnail of the newly shown photo is on screen.
                    holder.gridviewPhoto.scrollToPosition(imgPosition);
                    String path = PhotoList.get(imgPosition);
                    System.out.println("----------:" + path);
                    String Prefix = path.split("[?]")[0];
                    String suffix = path.split("[?]")[1];
                    // The same rewrite as a strip tap: the last six characters before '?' become
                    // ".jpg".
                    path = Prefix.substring(0, Prefix.length() - 6) + ".jpg" + "?" + suffix;
                    System.out.println("12121----------:" + path);
                    Glide.with(mContext).load(path)
                            .apply(RequestOptions.placeholderOf(R.mipmap.noimage))
                            .apply(RequestOptions.errorOf(R.mipmap.noimage))
                            .apply(RequestOptions.fitCenterTransform())
                            .apply(RequestOptions.noAnimation())
                            .into(holder.image);
                    ProductPhotoAdapter.setSeclection(imgPosition);
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });
        holder.right.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Stops at the last photo. Only the selected row has its photo list, once the
                // photo request has answered.
                if (PhotoList != null && position == mSelectedPos && imgPosition < PhotoList.size() - 1)
                {
                    // With three photos, presses move imgPosition through 1 and 2 and then stop,
                    // since the test is against size minus one.
                    imgPosition++;
                    String path = PhotoList.get(imgPosition);
                    System.out.println("----------:" + path);
                    String Prefix = path.split("[?]")[0];
                    String suffix = path.split("[?]")[1];
                    System.out.println("Prefix:" + Prefix + "-------suffix:" + suffix);
                    path = Prefix.substring(0, Prefix.length() - 6) + ".jpg" + "?" + suffix;
                    System.out.println("12121----------:" + path);
                    Glide.with(mContext).load(path)
                            .apply(RequestOptions.placeholderOf(R.mipmap.noimage))
                            .apply(RequestOptions.errorOf(R.mipmap.noimage))
                            .apply(RequestOptions.fitCenterTransform())
                            .apply(RequestOptions.noAnimation())
                            .into(holder.image);
                    holder.gridviewPhoto.scrollToPosition(imgPosition);
                    ProductPhotoAdapter.setSeclection(imgPosition);
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });

        System.out.println("product.getHasColor():" + product.getHasColor());
        // The grid is made visible before the colors arrive; until then it keeps whatever adapter
        // the recycled holder had.
        if (product.getHasColor() > 0)
        {
            holder.gridview.setVisibility(View.VISIBLE);
            OApi.getProductColorHttp(mContext, product.getIdno(), MainControll.clientID, MainControll.supplierID, new IProductColorCallBack()
            {
                @Override
                public void onSuccess(ArrayList<ProductColorBean> list)
                {
                    // Only a holder rebound to another product drops the answer; a row that is no
                    // longer selected still fills its own grid.
                    if (holder.itemView.getTag() != product)
                    {
                        return;
                    }
                    System.out.println("list:" + list.size());
                    int count;
                    // count is half the color count rounded up, e.g. 5 colors give 3 and 4 give 2.
                    if (list.size() % 2 == 0)
                    {
                        count = list.size() / 2;
                    } else
                    {
                        count = list.size() / 2 + 1;
                    }
                    ProductColorAdapter colors = new ProductColorAdapter(mContext, list);
                    // Only the selected row's list and adapter become the statics that the buttons
                    // and updateStatus read, and its color selection goes back to the first entry.
                    if (mSelectedPos == position)
                    {
                        ColorList = list;
                        adapter = colors;
                        adapter.setSeclection(0);
                    }
                    holder.gridview.setAdapter(colors);
                    System.out.println("count:" + count);
                    ViewGroup.LayoutParams params = holder.gridview.getLayoutParams();
                    // The grid's height is set from count at 180 pixels each, e.g. 5 colors give
                    // 540. The params are set back so the new height takes effect.
                    params.height = count * 180;
                    holder.gridview.setLayoutParams(params);
                }
            });
        } else
        {
            // A product without colors hides the grid. For the selected row, ColorList stays the
            // empty list from the reset above, so the buttons pass a null color.
            holder.gridview.setVisibility(View.GONE);
        }
        // This listener is set even when the grid is hidden. A tap moves the shared selection and
        // redraws this row's grid.
        holder.gridview.setOnItemClickListener(new ColorGridViewOnItemClick(mContext, new IIntegerCallBack()
        {
            @Override
            public void onSuccess(int i)
            {
                // setSeclection is static, so the tapped index is the one the buttons use to pick
                // from ColorList, whichever row's grid was tapped.
                ProductColorAdapter.setSeclection(i);
                ((ProductColorAdapter) holder.gridview.getAdapter()).notifyDataSetChanged();
            }
        }));
        System.out.println("ColorList:" + ColorList.size());
        // Each button shows the amount it adds, e.g. "6 / " and "48 / " followed by the pack and
        // box labels.
        holder.addPack.setText(product.getPackQuantity() + " / " + mContext.getResources().getString(R.string.pack));
        holder.addBox.setText(product.getBoxQuantity() + " / " + mContext.getResources().getString(R.string.box));
        holder.addPack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (null != onAddItemClick)
                {
                    // color stays null while ColorList is empty; otherwise the shared
                    // ProductColorAdapter index picks the entry.
                    ProductColorBean color = null;
                    if (ColorList.size() > 0)
                    {
                        color = ColorList.get(ProductColorAdapter.mSelectedPos);
                    }
                    // The pack button adds the pack quantity, e.g. 6, and the box button below
                    // adds the box quantity.
                    onAddItemClick.addClick(position, product.getPackQuantity(), holder.remark.getText().toString(), color);
                }
            }
        });
        holder.meno.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (null != onMinusItemClick)
                {
                    ProductColorBean color = null;
                    if (ColorList.size() > 0)
                    {
                        color = ColorList.get(ProductColorAdapter.mSelectedPos);
                    }
                    // No amount is passed; the listener decides how much to take off.
                    onMinusItemClick.minusClick(position, holder.remark.getText().toString(), color);
                }
            }
        });
        holder.addBox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (null != onAddItemClick)
                {
                    ProductColorBean color = null;
                    if (ColorList.size() > 0)
                    {
                        color = ColorList.get(ProductColorAdapter.mSelectedPos);
                    }
                    // Same as the pack button but with the box quantity, e.g. 48 for a "6/48"
                    // product.
                    onAddItemClick.addClick(position, product.getBoxQuantity(), holder.remark.getText().toString(), color);
                }
            }
        });
        holder.image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // imgPosition indexes the selected row's photo list. Before that list arrives, or
                // on another row, the card's own image opens.
                String path = PhotoList != null && position == mSelectedPos ? PhotoList.get(imgPosition) : product.getImgPath();
                // Only a path with exactly one '?' splits into two parts and opens the viewer; a
                // path without a query shows the toast instead.
                if (path.split("[?]").length == 2)
                {
                    String Prefix = path.split("[?]")[0];
                    String suffix = path.split("[?]")[1];
                    System.out.println("Prefix:" + Prefix + "-------suffix:" + suffix);
                    path = Prefix.substring(0, Prefix.length() - 6) + ".jpg" + "?" + suffix;
                    // PhotoActivity receives the rewritten ".jpg" path under the "path" extra.
                    Intent intent = new Intent(mContext, PhotoActivity.class);
                    intent.putExtra("path", path);
                    mContext.startActivity(intent);
                } else
                {
                    Toast.makeText(mContext, "没有图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public int getItemCount()
    {
        return list.size();
    }

    /**
     * Looks up each view once per inflated card, so later binds reuse the references.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView image;
        public TextView barcode;
        public TextView code;
        public TextView quantity;
        public TextView kc;
        public TextView nameIt;
        public TextView nameCn;
        public TextView sPrice;
        public TextView mPrice;
        public TextView iva;
        public TextView box;
        public EditText remark;
        public GridView gridview;
        public RecyclerView gridviewPhoto;
        public Button addPack;
        public Button meno;
        public Button addBox;
        public ImageView add;
        public LinearLayout photoLayout;
        public ImageView left;
        public ImageView right;

        public ViewHolder(View view)
        {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            barcode = (TextView) view.findViewById(R.id.barcode);
            code = (TextView) view.findViewById(R.id.code);
            quantity = (TextView) view.findViewById(R.id.quantity);
            kc = (TextView) view.findViewById(R.id.kc);
            nameIt = (TextView) view.findViewById(R.id.nameIt);
            nameCn = (TextView) view.findViewById(R.id.nameCn);
            sPrice = (TextView) view.findViewById(R.id.sPrice);
            // setFlags replaces all paint flags, so anti-aliasing is turned back on after the
            // strike-through is set.
            sPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            sPrice.getPaint().setAntiAlias(true);
            mPrice = (TextView) view.findViewById(R.id.mPrice);
            iva = (TextView) view.findViewById(R.id.iva);
            box = (TextView) view.findViewById(R.id.box);

            remark = (EditText) view.findViewById(R.id.remark);
            gridview = (GridView) view.findViewById(R.id.gridview);
            gridviewPhoto = (RecyclerView) view.findViewById(R.id.photo);
            addPack = (Button) view.findViewById(R.id.addPack);
            meno = (Button) view.findViewById(R.id.meno);
            addBox = (Button) view.findViewById(R.id.addBox);
            photoLayout = (LinearLayout) view.findViewById(R.id.photoLayout);
            left = (ImageView) view.findViewById(R.id.left);
            right = (ImageView) view.findViewById(R.id.right);
        }
    }

    /**
     * Refreshes the color and photo lists and the quantity badge of the selected row. adapter and
     * photoAdapter stay null until some product's colors or photos have loaded.
     */
    public void updateStatus(int quantity)
    {
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
        if (photoAdapter != null)
        {
            photoAdapter.notifyDataSetChanged();
        }
        // The badge is written through the static selected-row holder; a quantity of 0 or less
        // hides it.
        if (quantity > 0)
        {
            holder.quantity.setText("" + quantity);
            holder.quantity.setVisibility(View.VISIBLE);
        } else
        {
            holder.quantity.setVisibility(View.GONE);
        }
    }

    /**
     * Only logs the barcode; no view is changed.
     */
    public void changeImage(String Barcode)
    {
        System.out.println("Barcode:" + Barcode);
    }

    /**
     * Only stores the index. The statics follow on the next bind of that position, so the caller
     * has to rebind, e.g. with notifyDataSetChanged.
     */
    public static void setSeclection(int position)
    {
        mSelectedPos = position;
    }

    public interface OnAddClickListener
    {
        /**
         * plus is the pack or box quantity of the tapped button; color is null when no colors are
         * loaded for the selected row.
         */
        void addClick(int position, int plus, String remark, ProductColorBean color);
    }

    public interface OnMinusClickListener
    {
        void minusClick(int position, String remark, ProductColorBean color);
    }

    public interface OnImageClickListener
    {
        void imageClick(int position);
    }

    /**
     * A null listener makes the pack and box buttons do nothing, since each click checks for it
     * first.
     */
    public void setOnAddClickListener(OnAddClickListener onItemAddClick)
    {
        this.onAddItemClick = onItemAddClick;
    }

    public void setOnMinusClickListener(OnMinusClickListener onItemMinusClick)
    {
        this.onMinusItemClick = onItemMinusClick;
    }

    public void setOnImageClickListener(OnImageClickListener onItemImageClick)
    {
        this.onImageItemClick = onItemImageClick;
    }
}
