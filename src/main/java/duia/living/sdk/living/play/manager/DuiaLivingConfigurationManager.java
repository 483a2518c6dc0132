/*
 * Holds one lazily created shared instance that re-applies layout parameters to player containers
 * through ParamsUIResetHelper. For the live-player builder, the main and control containers are
 * reset both at setup and on each configuration change, with the same two calls. For the
 * recorded-player builder, only the top container is reset, and only at setup.
 */
package duia.living.sdk.living.play.manager;

import android.content.res.Configuration;

import duia.living.sdk.living.play.playerkit.ViewBuilder;
import duia.living.sdk.record.play.playerkit.RecordViewBuilder;

public class DuiaLivingConfigurationManager {

    private DuiaLivingConfigurationManager(){

    }

    /**
     * The holder class is loaded on the first get() call, so the instance is created once and only
     * when first needed.
     */
    private static class SingletonHolder{
        public static DuiaLivingConfigurationManager INSTANCE = new DuiaLivingConfigurationManager();
    }

    public static DuiaLivingConfigurationManager get(){
        return SingletonHolder.INSTANCE;
    }

   public void initView(ViewBuilder viewBuilder){
       ParamsUIResetHelper.paramsResetRelView(viewBuilder.getContainerMain());
       ParamsUIResetHelper.paramsResetRelView(viewBuilder.getContainerControl());
   }

    public void initView(RecordViewBuilder viewBuilder){
        ParamsUIResetHelper.paramsResetRelView(viewBuilder.getRecord_topContainl());
    }

    public void onConfigurationChanged(Configuration newConfig,ViewBuilder viewBuilder){
       ParamsUIResetHelper.paramsResetRelView(viewBuilder.getContainerMain());
       ParamsUIResetHelper.paramsResetRelView(viewBuilder.getContainerControl());
    }
}
