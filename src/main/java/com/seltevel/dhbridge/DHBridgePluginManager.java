/*
 * Maps plugin names to implementation classes read from the asset dhbridge_config.json at
 * construction. It creates each plugin by reflection on its first call and reuses that instance
 * afterwards. Activity results reach only the plugins created so far.
 */
package com.seltevel.dhbridge;

import android.content.Intent;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DHBridgePluginManager {

    private WebView webView;
    private DHBridgeEngine engine;
    /**
     * Config entries keyed by plugin name, filled once by initConfig.
     */
    private HashMap<String,PluginEntiy> plugins;
    /**
     * Lazily created plugins, one per name, reused for every later call.
     */
    private HashMap<String,DHBridgePlugin> pluginsInstance;

    DHBridgePluginManager(WebView view, DHBridgeEngine engine){
        this.webView = view;
        this.engine = engine;
        this.plugins = new HashMap<>();
        this.pluginsInstance = new HashMap<>();
        initConfig();
    }


    /**
     * Reads the asset line by line with no separators, then registers each object in the plugins
     * array by its pluginName; a repeated name keeps the later entry. On a read or parse failure
     * the error is only printed and the entries put before it remain.
     */
    private void initConfig(){
        InputStream inputStream = null;
        try {
            inputStream = webView.getContext().getAssets().open("dhbridge_config.json");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder jsonString = new StringBuilder();
            String line = "";
            do{
                line = bufferedReader.readLine();
                if(line != null){
                    jsonString.append(line);
                }
            }while (line != null);
            bufferedReader.close();
            inputStream.close();
            JSONObject jsonObject = new JSONObject(jsonString.toString());
            JSONArray jsonArray = jsonObject.getJSONArray("plugins");
            for(int i=0;i<jsonArray.length();i++){
                JSONObject obj = jsonArray.getJSONObject(i);
                String pluginName = obj.getString("pluginName");
                String pluginClass = obj.getString("pluginClass");
                PluginEntiy entiy = new PluginEntiy(pluginName,pluginClass);
                plugins.put(pluginName,entiy);
            }

        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        for(DHBridgePlugin instance : pluginsInstance.values()){
            instance.onActivityResult(requestCode,resultCode,intent);
        }
    }

    public void callPlugin(String pluginName,String pluginMethod,String args,DHBridgeHandlerResponse callback){
        try{
            // An unregistered name reaches the catch, answering 400 with the exception text, e.g.
            // "java.lang.Exception: bad request".
            if(!plugins.containsKey(pluginName))
                throw new Exception("bad request");
            DHBridgePlugin instance = null;
            if(pluginsInstance.containsKey(pluginName)){
                instance = pluginsInstance.get(pluginName);
            }else {
                Class<?> handlerClass = Class.forName(plugins.get(pluginName).pluginClass);
                if(handlerClass != null){
                    DHBridgePlugin pluginTmp = (DHBridgePlugin) handlerClass.newInstance();
                    // The engine is set before pluginInitialize, so initialization can already use
                    // the WebView and Activity.
                    pluginTmp.engine = this.engine;
                    pluginTmp.pluginInitialize();
                    instance = pluginTmp;
                }
                pluginsInstance.put(pluginName,instance);
            }
            instance.exec(pluginMethod,args,callback);
        }catch (Exception e){
            // Any failure, including class lookup, instantiation or an exception thrown inside
            // exec, is reported to the caller instead of propagating.
            callback.callBack(400,e.toString());
        }

    }

}
