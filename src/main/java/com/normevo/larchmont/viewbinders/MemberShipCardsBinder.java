/*
 * Binds one membership card row: the card name plus barcode images generated on the fly from the
 * card code. codeTypeId, fixed at construction, picks the layout for every row: 0 shows no code, 1
 * a CODE_128 barcode, 2 a QR code, and 3 a CODE_128 barcode in the main image with a QR code in
 * the lower one. Encoding failures are logged and leave the main image empty.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.member.model.MemberCard;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class MemberShipCardsBinder extends ViewBinder<MemberCard> {

    private Context context = null;
    private View.OnClickListener listener;
    /**
     * Any value other than 0 to 3 matches no case, so the main image is cleared and the lower
     * image's visibility is left unchanged.
     */
    private int codeTypeId;

    /**
     * Constructor
     * @param context Context
     * @param listener Click Listener
     */
    public MemberShipCardsBinder(Context context,View.OnClickListener listener, int codeTypeId){
        super(R.layout.view_row_member_id_card);
        this.context = context;
        this.listener = listener;
        this.codeTypeId = codeTypeId;
    }

    @Override
    public void bindView(MemberCard item, int position, int viewType, android.view.View view, Activity activity) {
        ViewHolder holder = (ViewHolder)view.getTag();
        Bitmap myBitmap = null;

        switch (codeTypeId) {
            case 0:
                holder.imgBarcodeBottom.setVisibility(View.GONE);
                holder.imgBarcode.setVisibility(View.GONE);
                break;
            case 1:
                holder.imgBarcodeBottom.setVisibility(View.GONE);
                try {

                    // Barcodes are requested at dpToPx(300) by dpToPx(100), wider than tall, while
                    // the QR codes below are square.
                    myBitmap = Utilities.encodeAsBitmap(item.getCardCode(), BarcodeFormat.CODE_128, Utilities.dpToPx(300), Utilities.dpToPx(100));
                } catch (WriterException e) {
                    Utilities.log(e);
                }
                break;
            case 2:
                holder.imgBarcodeBottom.setVisibility(View.GONE);
                try {
                    myBitmap = Utilities.encodeAsBitmap(item.getCardCode(), BarcodeFormat.QR_CODE, Utilities.dpToPx(200), Utilities.dpToPx(200));
                } catch (WriterException e) {
                    Utilities.log(e);
                }
                break;

            case 3:
                // If the QR encoding fails after the barcode succeeds, the lower image keeps
                // whatever bitmap it showed before.
                holder.imgBarcodeBottom.setVisibility(View.VISIBLE);
                try {
                    myBitmap = Utilities.encodeAsBitmap(item.getCardCode(), BarcodeFormat.CODE_128, Utilities.dpToPx(300), Utilities.dpToPx(100));
                    bitmapHorizontal = Utilities.encodeAsBitmap(item.getCardCode(), BarcodeFormat.QR_CODE, Utilities.dpToPx(200), Utilities.dpToPx(200));
                    holder.imgBarcodeBottom.setImageBitmap(bitmapHorizontal);
                } catch (WriterException e) {
                    Utilities.log(e);
                }
                break;

        }
        // Runs for every case, so with type 0 or a failed encoding a null bitmap clears the image.
        holder.imgBarcode.setImageBitmap(myBitmap);


        holder.txtFamilyMemberName.setText(item.getCardName());

        BaseApplication.themeManager.applyDividerColor(holder.viewDivider);
    }

    /**
     * Holds the last QR bitmap made for type 3; it is only read within the same bind.
     */
    private Bitmap bitmapHorizontal;

    @Override
    public BaseViewHolder createViewHolder(android.view.View view) {
        return new ViewHolder(view);
    }

    /**
     * Row views are looked up once per created row; imgBarcodeBottom is used only for the QR code
     * of type 3.
     */
    protected static class ViewHolder extends BaseViewHolder {
        ImageView imgBarcode;
        View viewDivider;
        ImageView imgBarcodeBottom;
        TextView txtFamilyMemberName;

        ViewHolder(android.view.View view){
            imgBarcode = (ImageView)view.findViewById(R.id.img_pro);
            viewDivider = view.findViewById(R.id.view_divider);
            imgBarcodeBottom=(ImageView) view.findViewById(R.id.img_pro_bar);
            txtFamilyMemberName = (TextView) view.findViewById(R.id.txt_membername);
        }
    }

}
