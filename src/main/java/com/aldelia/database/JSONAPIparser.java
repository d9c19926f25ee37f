/*
 * Turns the map returned by a Parse cloud function into typed lists and follow-up function calls.
 * The response map holds a data map of object lists keyed by class name, a links map whose
 * background list, next and self entries each name a cloud function and its params, and optionally
 * an errors entry. run calls each background function and the next function in the background;
 * each successful reply is parsed by a new parser and run again, so the chain continues until a
 * reply carries no background or next link. self links and the error links are only stored for
 * callers to read through the getters.
 */
package com.aldelia.database;

import android.util.Log;

import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.ItemPublic;
import com.aldelia.database.objects.ItemRealEstate;
import com.aldelia.database.objects.ItemSecondHand;
import com.aldelia.database.objects.Message;
import com.aldelia.database.objects.User;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class JSONAPIparser {

    /**
     * Each field stays null when its key is absent from the response; an empty list means the key
     * was present but held no entries.
     */
    List<Item> items;
    List<ItemSecondHand> itemsSecondHand;
    List<ItemRealEstate> itemsRealEstate;
    List<ItemPublic> itemsPublic;
    List<Message> messages;
    List<User> users;
    List<WebFunction> backgroundFunctionsToRun;
    WebFunction nextFunctionToRun;
    WebFunction selfFunction;
    List<WebFunction> errorBackgroundFunctionsToRun;
    WebFunction errorNextFunctionToRun;
    WebFunction errorSelfFunction;




    public List<Item> getItems(){
        return items;
    }

    public List<ItemSecondHand> getItemsSecondHand(){
        return itemsSecondHand;
    }

    public List<ItemRealEstate> getItemsRealEstate(){
        return itemsRealEstate;
    }

    public List<ItemPublic> getItemsPublic(){
        return itemsPublic;
    }

    public List<Message> getMessage(){
        return messages;
    }

    public List<User> getUser(){
        return users;
    }

    public List<WebFunction> getBackgroundFunctionsToRun() {
        return backgroundFunctionsToRun;
    }

    public WebFunction getNextFunctionToRun() {
        return nextFunctionToRun;
    }

    public WebFunction getSelfFunction() {
        return selfFunction;
    }

    public List<WebFunction> getErrorBackgroundFunctionsToRun() {
        return errorBackgroundFunctionsToRun;
    }

    public WebFunction getErrorNextFunctionToRun() {
        return errorNextFunctionToRun;
    }

    public WebFunction getErrorSelfFunction() {
        return errorSelfFunction;
    }

    /**
     * A null response leaves every field null. The casts are unchecked, so a value of another type
     * fails with ClassCastException only when it is cast or iterated.
     */
    public JSONAPIparser(HashMap<String, Object> object){
        if(object!= null){

            if(object.get("data")!=null){
                HashMap<String, Object> data = (HashMap<String, Object>) object.get("data");
                // Keys are Parse class names, with _User for users; each list is copied element by
                // element into a new ArrayList.
                if(data.get("_User") !=null){
                    users = new ArrayList<>();
                    for(User user : (List<User>)data.get("_User")){
                        users.add(user);
                    }
                }

                if(data.get("Item")!=null){
                    items = new ArrayList<>();
                    for(Item item : (List<Item>)data.get("Item")){
                        items.add(item);
                    }
                }

                if(data.get("ItemSecondHand")!=null){
                    itemsSecondHand = new ArrayList<>();
                    for(ItemSecondHand itemSecondHand : (List<ItemSecondHand>)data.get("ItemSecondHand")){
                        itemsSecondHand.add(itemSecondHand);
                    }
                }

                if(data.get("ItemRealEstate")!=null){
                    itemsRealEstate = new ArrayList<>();
                    for(ItemRealEstate itemRealEstate : (List<ItemRealEstate>)data.get("ItemRealEstate")){
                        itemsRealEstate.add(itemRealEstate);
                    }
                }

                if(data.get("ItemPublic")!=null){
                    itemsPublic = new ArrayList<>();
                    for(ItemPublic itemPublic : (List<ItemPublic>)data.get("ItemPublic")){
                        itemsPublic.add(itemPublic);
                    }
                }

                if(data.get("Message")!=null){
                    messages = new ArrayList<>();
                    for(Message message : (List<Message>)data.get("Message")){
                        messages.add(message);
                    }
                }
            }

            // Links are read from one map: background becomes a list of WebFunctions, while next
            // and self become single WebFunctions.
            if(object.get("links")!=null){

                if(((HashMap<String,Object>)object.get("links")).get("background")!=null){
                    backgroundFunctionsToRun = new ArrayList<>();

                    for (Object backgroundFunction : (List<HashMap<String, Object>>) ((HashMap<String, Object>) object.get("links")).get("background")) {
                        backgroundFunctionsToRun.add(new WebFunction((HashMap<String, Object>) backgroundFunction));
                    }
                }

                if(((HashMap<String,Object>)object.get("links")).get("next")!=null){
                    nextFunctionToRun = new WebFunction((HashMap<String, Object>) ((HashMap<String,Object>)object.get("links")).get("next"));
                }

                if(((HashMap<String,Object>)object.get("links")).get("self")!=null){
                    selfFunction = new WebFunction((HashMap<String, Object>) ((HashMap<String,Object>)object.get("links")).get("self"));
                }
            }

            try {
                // When errors is present, the same links entries are read a second time into the
                // error fields. If links is absent, the cast yields null and the get throws a
                // NullPointerException, which is caught and logged below, leaving the error fields
                // null.
                if (object.get("errors") != null) {

                    if (((HashMap<String, Object>) object.get("links")).get("background") != null) {
                        errorBackgroundFunctionsToRun = new ArrayList<>();

                        for (Object backgroundFunction : (List<HashMap<String, Object>>) ((HashMap<String, Object>) object.get("links")).get("background")) {
                            errorBackgroundFunctionsToRun.add(new WebFunction((HashMap<String, Object>) backgroundFunction));
                        }
                    }

                    if (((HashMap<String, Object>) object.get("links")).get("next") != null) {
                        errorNextFunctionToRun = new WebFunction((HashMap<String, Object>) ((HashMap<String, Object>) object.get("links")).get("next"));
                    }

                    if (((HashMap<String, Object>) object.get("links")).get("self") != null) {
                        errorSelfFunction = new WebFunction((HashMap<String, Object>) ((HashMap<String, Object>) object.get("links")).get("self"));
                    }
                }
            }catch (NullPointerException e){
                Timber.e("There was a null pointer exception");
            }

        }
    }




    /**
     * Background functions and next are all started without waiting, so their replies can arrive
     * and be processed in any order.
     */
    public void run(){
        Log.e("JSONAPIparser", "run");


        if (backgroundFunctionsToRun !=null) {
            for (final WebFunction backgroundFunctionToRun : backgroundFunctionsToRun) {
                Log.e("backgroundFunctionToRun", "name: "+backgroundFunctionToRun.cloudFunction);
                backgroundFunctionToRun.run(new FunctionCallback<HashMap<String, Object>>() {
                    @Override
                    public void done(HashMap<String, Object> object, ParseException e) {
                        if (e != null) {
                            // A failed call is only logged, and that branch of the chain stops
                            // there.
                            Timber.i(e, "Background webFunction failed: " + backgroundFunctionToRun.cloudFunction);
                        } else {
                            // Each reply is parsed and run the same way, which is what carries the
                            // chain through later links.
                            JSONAPIparser parser = new JSONAPIparser(object);
                            parser.run();
                        }

                    }
                });
            }
        }
        if(nextFunctionToRun !=null){

            Log.e("nextFunctionToRun", "name: "+nextFunctionToRun.cloudFunction);
                nextFunctionToRun.run(new FunctionCallback<HashMap<String, Object>>() {
                    @Override
                    public void done(HashMap<String, Object> object, ParseException e) {
                        if (e != null) {
                            Timber.i(e, "next webFunction failed: " + nextFunctionToRun.cloudFunction);
                        } else {
                            JSONAPIparser parser = new JSONAPIparser(object);
                            parser.run();
                        }
                    }
                });
        }
    }



    /**
     * Inner, non-static class, so each instance holds a reference to the parser that created it.
     */
    public class WebFunction{
        public String cloudFunction;
        public HashMap<String, Object> cloudFunctionParams;

        /**
         * cloud holds the cloud function name and params its argument map; a missing params entry
         * leaves the map null.
         */
        public WebFunction(HashMap<String, Object> object){
            cloudFunction = (String) object.get("cloud");
            cloudFunctionParams = (HashMap<String, Object>) object.get("params");
        }

        public void run(FunctionCallback<HashMap<String, Object>> functionCallback){

            Log.e("WebFunction", "WebFunction: "+cloudFunction);

            // Runs asynchronously; the callback receives either the result map or a
            // ParseException.
            ParseCloud.callFunctionInBackground(cloudFunction, cloudFunctionParams, functionCallback );

        }
    }
}
