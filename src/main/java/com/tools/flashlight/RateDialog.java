/*
 * Shows a localized rating prompt in a modal Android dialog and reports the outcome through
 * RateDialogListener. showClickRate and showQuitRate both go through showDialog, which first
 * checks the shared static rateItem and calls onDialogHide instead of showing anything when the
 * checks fail. The dialog texts come from the static mapLanDesc table, chosen by the resources'
 * locale. Only the close image or the OK button can end the dialog, and each one fires its own
 * listener callback.
 */
package com.tools.flashlight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.led.flashlight.app.R;
import com.mobshift.android.core.MobShiftClass;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RateDialog {
    /**
     * A single instance shared by all calls: showDialog queries it before building the dialog, and
     * the OK handler calls clickRateButton on it.
     */
    static private MobShiftClass.RateItem rateItem =new MobShiftClass().new RateItem();

    /**
     * Keys are a lowercase language code, sometimes followed by a lowercase country code with no
     * separator, such as "zhcn". "en" must stay in the map because it is the last fallback in
     * showDialog. The map is raw, so each lookup casts back to DialogLanguage.
     */
    static private Map mapLanDesc = new HashMap() {{
        put("en", new DialogLanguage("Rate Us", "If you like this APP, please give us 5 stars in the market, thank you for your support！", "Later", "OK"));
        put("zhcn", new DialogLanguage("给我们评分", "如果您喜欢这个应用，请在市场上给我们评5颗星，感谢您对我们的支持！", "下次吧", "好的"));
        put("zh", new DialogLanguage("給我們評分", "如果您喜歡這個應用，請在市場上給我們評5顆星，感謝您對我們的支持！", "下次吧", "好的"));
        put("ru", new DialogLanguage("оцените нас", "если вам нравится это приложение, дайте нам 5 звезд на рынке пожалуйста, спасибо за вашу поддержку！", "отмена", "ок"));
        put("uk", new DialogLanguage("оцените нас", "если вам нравится это приложение, дайте нам 5 звезд на рынке пожалуйста, спасибо за вашу поддержку！", "отмена", "ок"));

        put("tr", new DialogLanguage("Oyla", "Bu uygulamayı beğendiyseniz, uygulama sayfasından 5 yıldız veriniz lütfen, desteğiniz için teşekkürler!", "Hayır", "Şimdi oyla"));
        put("fr", new DialogLanguage("Évaluer cette application", "Évaluez cette application: aimez notre appli? Merci de nous soutenir avec vos vote (5 étoiles svp).", "Non, merci", "évaluer"));
        put("ja", new DialogLanguage("評価してください", "このアプリがお好きな方々は、五つ星の評価をお付けて下さい。誠にありがとうございます。", "評価しない", "評価する"));
        put("es", new DialogLanguage("Evalúanos", "Si te gusta esta aplicación, por favor dános 5 estrellas en el mercado, gracias por su aporte!", "No, Gracias", "Evaluar"));
        put("de", new DialogLanguage("Stimmen Sie für uns ab", "Wenn Ihnen diese App gefällt, geben Sie uns 5 Sterne in unserem Markt. Danke für Ihre Unterstützung!", "Später", "Jetzt"));
        put("ko", new DialogLanguage("우리에게 별점", "만약 이 응용을 좋아하면 우리에게 5성 평가주세요. 당신의 성원에 감사합니다！", "다음에", "그래"));
        put("th", new DialogLanguage("โปรดช่วยประเมินผลให้เราด้วย", "ถ้าคุณชอบ แอพพลิเค นี้ โปรดให้ระดับ 5 ดาวในตลาดด้วย ขอบคุณที่ช่วยสนับสนุน", "ในภายหลัง", "ตกลง"));
        put("pt", new DialogLanguage("Dê-nos escores", "Se você gostar deste aplicativo,  por favor, dê-nos cinco estrelas no mercado, obrigado por seu  colaboração", "Na próxima vez", "Ok"));
    }};

    /**
     * Unlike showQuitRate, this entry point does not skip the dialog when hasClickRate is true.
     */
    static public void showClickRate(Context context, final RateDialogListener listener) {
        showDialog(context, false, listener);
    }

    /**
     * Skipped with onDialogHide when rateItem.hasClickRate(context) returns true.
     */
    static public void showQuitRate(Context context, final RateDialogListener listener) {
        showDialog(context, true, listener);
    }

    static private void showDialog(final Context context, boolean isquit, final RateDialogListener listener) {
        // When hasRate() is false, no dialog is built, but a non-null listener still gets one
        // callback.
        if(!rateItem.hasRate()){
            if (listener != null) listener.onDialogHide();
            return;
        }

        if (isquit && rateItem.hasClickRate(context)) {
            if (listener != null) listener.onDialogHide();
            return;
        }
        final Dialog dialog=new Dialog(context);
        // Inflated with a null parent; the view becomes the dialog's content through
        // setContentView below.
        View view= LayoutInflater.from(context).inflate(R.layout.ratedialog,null);
        Button btn_ok=view.findViewById(R.id.ratedialog_btn_ok);
        ImageView btn_close=view.findViewById(R.id.ratedialog_btn_close);


        // The most specific key is tried first. zh_CN gives "zh"+"cn" = "zhcn", which matches.
        // zh_TW gives "zhtw", which is absent, so it falls back to "zh". de_DE falls back to "de".
        // An unlisted language such as "it" ends at "en".
        String strUseLan=getLanguage(context).toLowerCase()+getCountry(context).toLowerCase();
        if(!mapLanDesc.containsKey(strUseLan)){
            strUseLan=getLanguage(context).toLowerCase();
        }
        if(!mapLanDesc.containsKey(strUseLan)){
            strUseLan="en";
        }

        TextView tv_title =view.findViewById(R.id.ratedialog_title);
        TextView tv_desc =view.findViewById(R.id.ratedialog_desc);
        // Only title, desc and rbtn are applied; the close control is an image and takes no text.
        tv_title.setText(((DialogLanguage)mapLanDesc.get(strUseLan)).title);
        tv_desc.setText(((DialogLanguage)mapLanDesc.get(strUseLan)).desc);
        btn_ok.setText(((DialogLanguage)mapLanDesc.get(strUseLan)).rbtn);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Together with the OK button, this is the only way out, since back and outside
                // touches are disabled below; it does not touch rateItem.
                dialog.dismiss();
                if (listener != null) listener.onDialogClose();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click on the shared rateItem before dismissing; it is the only call
                // to clickRateButton in this class.
                rateItem.clickRateButton(context, "0");
                dialog.dismiss();
                if (listener != null) listener.onDialogClick();

            }
        });

        // This must come before setContentView, because Android rejects window features requested
        // after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // With both cancel paths off, back presses and outside taps leave the dialog open.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Consumes the search key while the dialog is up; returning false passes every
                // other key to default handling.
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {//监听按键
                    return true;
                }
                return false;
            }
        });
        dialog.setContentView(view);
        dialog.show();

    }

    public static String getLanguage(Context context) {
        // Reads the locale from the resources' configuration, the same one used to resolve the
        // app's layouts and strings.
        Locale app_locale = context.getResources().getConfiguration().locale;
        return app_locale.getLanguage();
    }

    /**
     * A region code such as "CN"; showDialog lowercases it and appends it to the language for the
     * first lookup.
     */
    public static String getCountry(Context context) {
        Locale app_locale = context.getResources().getConfiguration().locale;
        return app_locale.getCountry();
    }

    /**
     * Each shown dialog ends in onDialogClose or onDialogClick; onDialogHide fires instead when
     * showDialog shows nothing.
     */
    public interface RateDialogListener{
        void onDialogClose();
        void onDialogClick();
        void onDialogHide();
    }
}
