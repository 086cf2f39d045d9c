/*
 * Lists fee receipts with the amount, date, frequency name and payment method of each. Each row
 * has two actions, and both build the same receipt report URL from the row's FeeReceipt and the
 * global school code. The button opens that URL in another app. The image queues a download of it
 * through the system DownloadManager. A fixed set of school codes gets a different host in both
 * actions.
 */
package com.alsania.adapters;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsania.R;
import com.alsania.apputil.AppUtils;
import com.alsania.models.FeeReceipt;

import java.util.List;

public class FeeReceiptAdapter extends RecyclerView.Adapter<FeeReceiptAdapter.ViewHolder> {

    private final Context mContext;
    private final List<FeeReceipt> mFeeReceiptList;

    public FeeReceiptAdapter(Context context, List<FeeReceipt> feeReceiptList) {
        mContext = context;
        mFeeReceiptList = feeReceiptList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fee_receipt, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FeeReceipt feeReceipt = mFeeReceiptList.get(position);
        holder.textViewAmount.setText(feeReceipt.getAmount());
        holder.textViewDate.setText(feeReceipt.getDate());
        holder.textViewFrequencyName.setText(feeReceipt.getFrequencyName());
        // Payment method codes are turned into labels. Any code not listed, for example "7", falls
        // through to default and shows "Cash", the same as "1".
        switch (feeReceipt.getPaidBy()) {
            case "1":
            default:
                holder.textViewPaidBy.setText("Cash");
                break;
            case "2":
                holder.textViewPaidBy.setText("DD");
                break;
            case "3":
                holder.textViewPaidBy.setText("Check");
                break;
            case "4":
                holder.textViewPaidBy.setText("Credit Card");
                break;
            case "5":
                holder.textViewPaidBy.setText("Paid in Bank");
                break;
            case "6":
                holder.textViewPaidBy.setText("Online Payment");
                break;
        }

        holder.buttonViewReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query string carries the school code, transaction id, academic year and its
                // id, and receipt number.
                String url="https://receipts-primary.example/Reports/Fee/FeeReceiptMobileApp/Default.aspx?SchoolCode="+ AppUtils.G_SCHOOLCODE+"&TId="+feeReceipt.getTransactionId()+"&AcYear="+feeReceipt.getAcademicYear()+
                        "&AcYearId="+feeReceipt.getAcademicYearId()+"&RNo="+feeReceipt.getReceiptNo();
                // These schools are served from a separate host
                if((AppUtils.G_SCHOOLCODE.equals("SSPDBTPT"))||(AppUtils.G_SCHOOLCODE.equals("SSPDBVLR"))||(AppUtils.G_SCHOOLCODE.equals("SSPDBEX"))||(AppUtils.G_SCHOOLCODE.equals("DBTLVD"))||(AppUtils.G_SCHOOLCODE.equals("DSMHSSSAN"))||(AppUtils.G_SCHOOLCODE.equals("STBEDESCBSE"))||(AppUtils.G_SCHOOLCODE.equals("SBAIHSS"))||(AppUtils.G_SCHOOLCODE.equals("STMARYSCHN"))||(AppUtils.G_SCHOOLCODE.equals("DBMHSSRED")))
                    url="https://receipts-secondary.example/Reports/Fee/FeeReceiptMobileApp/Default.aspx?SchoolCode="+ AppUtils.G_SCHOOLCODE+"&TId="+feeReceipt.getTransactionId()+"&AcYear="+feeReceipt.getAcademicYear()+
                            "&AcYearId="+feeReceipt.getAcademicYearId()+"&RNo="+feeReceipt.getReceiptNo();
                Log.d("FragmentFeeReceipt",url);
                // The URL is handed to whatever app the system resolves for ACTION_VIEW, so the
                // receipt is rendered outside this app.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContext.startActivity(i);
            }
        });
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is built exactly like the view button's URL, with the same host switch for
                // the listed school codes. Both blocks must change together to keep view and
                // download pointing at the same report.
                String DownloadUrl="https://receipts-primary.example/Reports/Fee/FeeReceiptMobileApp/Default.aspx?SchoolCode="+ AppUtils.G_SCHOOLCODE+"&TId="+feeReceipt.getTransactionId()+"&AcYear="+feeReceipt.getAcademicYear()+
                        "&AcYearId="+feeReceipt.getAcademicYearId()+"&RNo="+feeReceipt.getReceiptNo();
                if((AppUtils.G_SCHOOLCODE.equals("SSPDBTPT"))||(AppUtils.G_SCHOOLCODE.equals("SSPDBVLR"))||(AppUtils.G_SCHOOLCODE.equals("SSPDBEX"))||(AppUtils.G_SCHOOLCODE.equals("DBTLVD"))||(AppUtils.G_SCHOOLCODE.equals("DSMHSSSAN"))||(AppUtils.G_SCHOOLCODE.equals("STBEDESCBSE"))||(AppUtils.G_SCHOOLCODE.equals("SBAIHSS"))||(AppUtils.G_SCHOOLCODE.equals("STMARYSCHN"))||(AppUtils.G_SCHOOLCODE.equals("DBMHSSRED")))
                    DownloadUrl="https://receipts-secondary.example/Reports/Fee/FeeReceiptMobileApp/Default.aspx?SchoolCode="+ AppUtils.G_SCHOOLCODE+"&TId="+feeReceipt.getTransactionId()+"&AcYear="+feeReceipt.getAcademicYear()+
                            "&AcYearId="+feeReceipt.getAcademicYearId()+"&RNo="+feeReceipt.getReceiptNo();
                DownloadManager.Request request=new DownloadManager.Request(Uri.parse(DownloadUrl));
                // The name is guessed from the URL alone because no Content-Disposition or MIME
                // type is passed. The same name is used as the notification title and the saved
                // file name.
                String fileName= URLUtil.guessFileName(DownloadUrl,null,null);
                request.setTitle(fileName);
                request.setDescription("Downloading...");
                // The notification stays visible while downloading and after it finishes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The file goes under Downloads in this app's own external files directory, not
                // the shared Downloads folder.
                request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS,fileName);
                DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                // enqueue only queues the request and returns. The system service does the
                // transfer, so the toast confirms queuing, not success.
                manager.enqueue(request);
                Toast.makeText(mContext,"Downloading started.",Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFeeReceiptList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewAmount;
        TextView textViewDate;
        TextView textViewFrequencyName;
        TextView textViewPaidBy;
        Button buttonViewReceipt;
        ImageView mImageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewAmount = itemView.findViewById(R.id.textViewAmount);
            textViewDate = itemView.findViewById(R.id.textViewDate);
            // The frequency name is shown in the view with the installment id.
            textViewFrequencyName = itemView.findViewById(R.id.textViewInstallment);
            // The payment method label goes into the view with the method id.
            textViewPaidBy = itemView.findViewById(R.id.textViewMethod);
            buttonViewReceipt = itemView.findViewById(R.id.buttonViewReceipt);
            mImageView=itemView.findViewById(R.id.img_download);
        }
    }
    DownloadManager manager;
}
