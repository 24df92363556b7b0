/*
 * Shows a page or an HTML string in one of two ways. When embedded it uses a WebView with
 * JavaScript enabled; otherwise it shows a button that hands the URL to an ACTION_VIEW intent.
 * setValue sorts its input into either url or data, never both, and getValue returns whichever is
 * set. The button path only uses url, so HTML text can be shown only in embedded mode.
 */
package gardelix.android.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.IllegalFormatConversionException;

import gardelix.core.ErrorComponent;

public class WebComponent extends GenericAndroidComponent {

    private static final String TAG = WebComponent.class.getSimpleName();
    private WebView webView;
    private Button webButton;
    private boolean embed;
    private Context context;
    private String url;
    private String data;

    public WebComponent(Context context, boolean embed){
        this.embed =embed;
        this.context=context;

        if(embed){
            webView=new WebView(context);
            webView.getSettings().setJavaScriptEnabled(true);
            // Load failures are only logged; the view keeps whatever the WebView shows for the
            // failed load.
            webView.setWebViewClient(new WebViewClient(){
                @Override
	            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	                Log.i(TAG,"Problem loading page : "+errorCode +" desc: "+description + " url: "+failingUrl);
	            }
            });
            view=webView;
        }else{
            webButton=new Button(context);
            view=webButton;
            webButton.setText("Open in browser");
            webButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(url!=null){
                        try{
                            Uri uri=Uri.parse(url);
                            // The system chooses the activity; a failure such as no app handling
                            // the URI is logged and swallowed.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        }catch(Exception e){
                            Log.i(TAG,"Problem starting browser page : "+e);
                        }
                    }else{
                        Log.i(TAG,"Null data in web view");
                    }
                }
            });
        }
    }

    @Override
    public Object getValue(){
        return (url!=null?url:data);
    }

    @Override
    public void setValue(Object in) throws IllegalFormatConversionException{
        // Both are cleared first so that getValue never returns a value left over from an earlier
        // call.
        url=null;
        data=null;

        if(in instanceof String){
            // A string counts as a URL when URLUtil recognises its scheme prefix; anything else,
            // such as "<b>hi</b>", is treated as HTML and goes to data.
            if(URLUtil.isValidUrl((String)in)){
                url=(String)in;
            }else{
                data=(String)in;
            }
        }else if(in instanceof URL){
            URL inUrl=(URL)in;
            try{
                URI uri= inUrl.toURI();
                url=uri.toString();
            }catch(URISyntaxException e){
                e.printStackTrace();
            }
        }else if(in instanceof URI){
            URI uri=(URI)in;
            url=uri.toString();
        }

        if(webView!=null){
            if(url!=null){
                webView.loadUrl(url);
            }else{
                if(data==null){
                    // For input of any other type, or a failed URL conversion, this message is
                    // shown on the page and is also what getValue returns afterwards in embedded
                    // mode.
                    data="Provided value is invalid : "+in;
                }

                webView.loadDataWithBaseURL(null,data,"text/html","utf-8",null);
            }
        }
    }

    @Override
    public boolean isComponentEnabled(){
        if(webView!=null){
            return webView.isEnabled();
        }else if(webButton!=null){
            return webButton.isEnabled();
        }
        return false;

    }

    @Override
    public void setComponentEnabled(boolean b){
        if(webView!=null) {
            webView.setEnabled(b);
        }

        if(webButton!=null){
            webButton.setEnabled(b);
        }
    }

    @Override
    public boolean useLabel(){
        // Only the embedded WebView gets a label and full landscape width; the button stands
        // alone.
        return embed;
    }

    @Override
    public void setOrientation(boolean portrait){
        // NOP
    }

    @Override
    public boolean fullWidthInLandscape() { return embed; }

    @Override
    public boolean supportErrors(){
        return false;
    }

    @Override
    public ErrorComponent getErrorComponent() {
        return null;
    }
}
