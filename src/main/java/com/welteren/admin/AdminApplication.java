/*
 * Sets up process-wide services once at start: Fresco's image pipeline is built with buffer memory
 * chunks and its native code turned off, the Drawee views get a controller supplier over that
 * pipeline, and Cheoa is initialised for the requests the screens send.
 */
package com.welteren.admin;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.work.api.open.Cheoa;

public class AdminApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Fresco as Fresco.initialize sets it up, on its Java pipeline and without loading its
        // native libraries.
        ImagePipelineFactory.initialize(ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
        // Must come after the pipeline is initialised, since the supplier takes its controllers
        // from that factory.
        SimpleDraweeView.initialize(new PipelineDraweeControllerBuilderSupplier(this));
        Cheoa.init();
    }
}
