/*
 * Shows CouponData rows in a ListView and lets the user claim a coupon. Each row shows either the
 * coupon image or a text panel, plus the amount, scope and condition. It also shows an action
 * button whose state and label come from btnStatus. Tapping the button while logged in sends a
 * Couponv2/Fetch request with the coupon's config id. A zero result code sets that coupon's status
 * to 3 and redraws the list; other codes and failures show an error dialog. The adapter keeps the
 * caller's list and changes its items in place.
 */
package com.bridedor.main.adapter;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bridedor.main.R;
import com.bridedor.main.data.CouponData;
import com.xiaomi.plugin.Callback;
import com.xiaomi.plugin.JsonParserUtils;
import com.xiaomi.plugin.Parser;
import com.xiaomi.plugin.Request;
import com.xiaomi.plugin.RequestParams;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.plug.utils.FrescoUtils;
import com.xiaomiyoupin.toast.YPDToast;
import com.xiaomi.smarthome.common.ui.dialog.IndicatorDialog;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
    /**
     * Used for login, dialogs, toasts and string lookups, including inside request callbacks.
     */
    private Activity activity;
    private LayoutInflater inflater;
    private List<CouponData> coupons;

    public CouponAdapter(Activity act, LayoutInflater inflater, List<CouponData> coupons) {
        this.activity = act;
        this.inflater = inflater;
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        if(coupons == null) {
            return 0;
        }
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        // Row data is never exposed here; callers reach it only by position through the list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row inflates its layout once and keeps its view lookups in the tag; a recycled row
        // reuses them.
        if(convertView == null) {
            convertView = inflater.inflate(2131230859, parent, false);
            holder = new Holder();
            holder.image = (SimpleDraweeView)convertView.findViewById(R.id.icon);
            holder.textContainer = convertView.findViewById(R.id.coupon_text_panel);
            holder.title = (TextView)convertView.findViewById(R.id.title);
            holder.subtitle = (TextView)convertView.findViewById(R.id.subtitle);
            holder.amount = (TextView)convertView.findViewById(R.id.amount);
            holder.limit = (TextView)convertView.findViewById(R.id.limit);
            holder.condition = (TextView)convertView.findViewById(R.id.condition);
            holder.actionButton = (TextView)convertView.findViewById(R.id.button);
            convertView.setTag(holder);
        } else {
            holder = (Holder)convertView.getTag();
        }
        final CouponData coupon = coupons.get(position);
        // The image-or-text switch runs only when the layout has an image view; textContainer,
        // title and subtitle are then expected to exist.
        if(holder.image != null) {
            if(!TextUtils.isEmpty(coupon.imageUrl)) {
                FrescoUtils.loadImage(holder.image, coupon.imageUrl, null);
                holder.image.setVisibility(View.VISIBLE);
                holder.textContainer.setVisibility(View.GONE);
            } else {
                holder.image.setVisibility(View.GONE);
                holder.textContainer.setVisibility(View.VISIBLE);
                holder.title.setText(coupon.description);
                holder.subtitle.setText(coupon.validPeriod);
            }
        }
        if(holder.amount != null) {
            holder.amount.setText(coupon.valueNumber);
        }
        if(holder.limit != null ) {
            holder.limit.setText(coupon.scopeDesc);
        }
        if(holder.condition != null) {
            holder.condition.setText(coupon.description);
        }
        if(holder.actionButton != null) {
            // The listener is replaced on every bind, so it captures the coupon now at this
            // position rather than a recycled row's earlier one.
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(XmPluginHostApi.instance().isAccountLogined()) {
                        fetchCoupon(coupon.configId);
                    } else {
                        XmPluginHostApi.instance().login(activity);
                    }
                }
            });
            // Only status 0 is claimable. Statuses 3 and 4 show a fixed string resource, and any
            // other status shows the server's btnText.
            holder.actionButton.setEnabled(coupon.btnStatus == 0);
            if(coupon.btnStatus == 0) {
                holder.actionButton.setText(2131361807);
            } else {
                if(coupon.btnStatus == 3 || coupon.btnStatus == 4) {
                    holder.actionButton.setText(2131361812);
                } else {
                    holder.actionButton.setText(coupon.btnText);
                }
            }
        }
        return convertView;
    }

    /**
     * Sends a body of the form {"config_id": id} and parses the reply into a pair of code and
     * description.
     */
    private void fetchCoupon(final int configId) {
        Request.Buider requestBuilder = new Request.Buider();
        JsonObject data = new JsonObject();
        data.addProperty("config_id", configId);
        requestBuilder.setRequestParams(new RequestParams("Couponv2", "Fetch", data)).setParser(new Parser<Pair<Integer, String>>() {
            public Pair<Integer, String> parse(JsonElement src) {
                return toPair(src);
            }

            private Pair<Integer, String> toPair(JsonElement element) {
                if (element == null) {
                    return null;
                }
                // Both fields are read from the reply's top-level object.
                int code = JsonParserUtils.getInt(element.getAsJsonObject(), new String[]{"code"});
                String description = JsonParserUtils.getString(element.getAsJsonObject(), new String[]{"description"});
                return new Pair<>(code, description);
            }
        }).setCallback(new Callback<Pair<Integer, String>>() {
            // Cached replies are ignored; only a live success changes the UI.
            public void onCache(Pair<Integer, String> o) {
                handleCache(o);
            }

            @Override
            public void onSuccess(Pair<Integer, String> o, boolean b) {
                handleResult(o, b);
            }

            @Override
            public void onFailure(int i, String s) {
                // Any request failure shows the same generic error message in a dialog.
                IndicatorDialog dialog = new IndicatorDialog(activity).setMode(3).setMessageRes(2131361808);
                dialog.show();
            }

            public void handleCache(Pair<Integer, String> data) {

            }

            public void handleResult(Pair<Integer, String> data, boolean isCache) {
                // Code 0 means the coupon was claimed. Status 3 makes the rebound button disabled
                // and gives it the label used for statuses 3 and 4.
                if (data.first == 0) {
                    updateCouponStatus(configId, 3);
                    YPDToast.getInstance().toast(activity, activity.getString(2131361809), 3);
                } else {
                    IndicatorDialog dialog = new IndicatorDialog(activity).setMode(3);
                    if (!TextUtils.isEmpty(data.second)) {
                        dialog.setMessage(data.second);
                    } else {
                        dialog.setMessageRes(2131361808);
                    }
                    dialog.show();
                    // On an error code both a dialog and a toast appear, each with the server
                    // description or, when it is empty, the generic message.
                    String errMsg = TextUtils.isEmpty(data.second) ? activity.getString(2131361808) : data.second;
                    YPDToast.getInstance().toast(activity, errMsg, 3);
                }
            }
        });

        XmPluginHostApi.instance().sendBrideDorRequest("/shop/gpipe", requestBuilder.buider(), false);
    }

    /**
     * Updates only the first coupon with a matching config id and redraws; nothing happens if none
     * match.
     */
    private void updateCouponStatus(int configId, int status) {
        if (coupons != null) {
            for (CouponData couponData : coupons) {
                if (couponData.configId == configId) {
                    couponData.btnStatus = status;
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    private static class Holder {
        public SimpleDraweeView image;
        public View textContainer;
        public TextView title;
        public TextView subtitle;
        public TextView amount;
        public TextView limit;
        public TextView condition;
        public TextView actionButton;
    }
}
