/*
 * Declares the upload contract: send a DataUpModel with a callback for the result, or send it
 * using settings taken from a PreDefined.
 */
package com.calvalio.base.heartBeat.api;

import android.content.Context;

import com.calvalio.base.heartBeat.interfaces.APICallback;
import com.calvalio.base.heartBeat.interfaces.PreDefined;
import com.calvalio.base.heartBeat.model.DataUpModel;

public interface DataUploader {
    void upload(Context context, DataUpModel dataUpModel, APICallback apiCallback);
    void uploadWithConfig(DataUpModel dataUpModel, PreDefined preDefined, Context context);
}
