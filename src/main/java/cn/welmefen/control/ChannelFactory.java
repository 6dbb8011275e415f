/*
 * Builds the ChannelSdk for a channel id: create switches on chId and constructs a new adapter on
 * every call, or returns null for any id not listed, so callers must check for null. Some
 * constructors take metaDataUtil, and one, id 20, also takes context; for every other id those
 * arguments are ignored. Ids 3 through 129 map to the same classes as in ExtendedChannelFactory,
 * which adds more ids. The two factories disagree on 0 and 33, which are the only ids ImplFactory
 * handles.
 */
package cn.welmefen.control;

import android.content.Context;

import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.impl.SuperPlatformSdk;
import cn.welmefen.common.impl.BaiduMccSdkAdapter;
import cn.welmefen.common.impl.JoloSdkAdapter;
import cn.welmefen.common.impl.HuaweiSdkAdapter;
import cn.welmefen.common.impl.JcPlayAdapter;
import cn.welmefen.common.impl.JdkjAdapter;
import cn.welmefen.common.impl.JrttAdapter;
import cn.welmefen.common.impl.GfanAdapter;
import cn.welmefen.common.impl.JinliAdapter;
import cn.welmefen.common.impl.AnguoSdkAdapter;
import cn.welmefen.common.impl.LetvPlugin;
import cn.welmefen.common.impl.LewanPlugin;
import cn.welmefen.common.impl.LenovoChannelAdapter;
import cn.welmefen.common.impl.LejoySdkAdapter;
import cn.welmefen.common.impl.ItoolsSdkAdapter;
import cn.welmefen.common.impl.ItoolsMgTvAdapter;
import cn.welmefen.common.impl.KxqxwSdkAdapter;
import cn.welmefen.common.impl.BddjSdkAdapter;
import cn.welmefen.common.impl.MiPlatform;
import cn.welmefen.common.impl.MomoPlatform;
import cn.welmefen.common.impl.SkykdTvAdapter;
import cn.welmefen.common.impl.TvdhkgcTvAdapter;
import cn.welmefen.common.impl.UcDjSdkAdapter;
import cn.welmefen.common.impl.SySdkTvAdapter;
import cn.welmefen.common.impl.ChannelFacade;
import cn.welmefen.common.impl.NewMoonGcTvAdapter;
import cn.welmefen.common.impl.TvdddTvAdapter;
import cn.welmefen.common.impl.CooyunTvAdapter;
import cn.welmefen.common.impl.ShoumengAdapter;
import cn.welmefen.common.impl.CshSdkAdapter;
import cn.welmefen.common.impl.KbsxSdkAdapter;
import cn.welmefen.common.impl.QqSdkAdapter;
import cn.welmefen.common.impl.UcSdk;
import cn.welmefen.common.impl.VivoSdkAdapter;
import cn.welmefen.common.impl.XmwSdkAdapter;
import cn.welmefen.common.impl.JcPlayChannel;
import cn.welmefen.common.impl.YlSdkAdapter;
import cn.welmefen.common.impl.UmipaySdkAdapter;
import cn.welmefen.common.impl.ZhangyueSdk;
import cn.welmefen.common.impl.ZyscSdk;
import cn.welmefen.common.impl.YoujiVrTvAdapter;
import cn.welmefen.common.impl.OperateCenterAdapter;
import cn.welmefen.common.impl.YueWanAdapter;
import cn.welmefen.common.impl.AnzhiAdapter;
import cn.welmefen.common.impl.AnFengSdk;
import cn.welmefen.common.impl.DuokuSdk;
import cn.welmefen.common.impl.BaiduCpsChannel;
import cn.welmefen.common.impl.ChSdkAdapter;
import cn.welmefen.common.impl.ChangMengSdkAdapter;
import cn.welmefen.common.impl.Sdk71Adapter;
import cn.welmefen.common.impl.DwChannel;
import cn.welmefen.common.impl.Sdk360Adapter;
import cn.welmefen.common.impl.KxSdkAdapter;
import cn.welmefen.common.util.MetaDataUtil;

public class ChannelFactory {
	/**
	 * Nothing is cached: two calls with the same id return two distinct objects, so a caller that
	 * needs one shared adapter must keep the returned object itself.
	 */
	public static ChannelSdk create(Context context, int chId, MetaDataUtil metaDataUtil) {
		// Stays null unless a case below assigns it; the default branch leaves it untouched.
		ChannelSdk sdkImpl = null;
		switch (chId) {
		// Id 0 maps to JcPlayAdapter here, whereas ExtendedChannelFactory maps 0 to
		// ThreeKAdapter. The same id can therefore give different implementations depending
		// on which factory is called.
		case 0:
		    sdkImpl = new JcPlayAdapter();
			break;
			
		case 3:
		    sdkImpl = new Sdk360Adapter();
			break;
			
		case 5:
			sdkImpl = new AnFengSdk();
			break;
		case 6:
			sdkImpl = new Sdk71Adapter();
			break;
			
	    case 8:
	        sdkImpl = new HuaweiSdkAdapter();
	        break;

		case 9:
			// Ids 9, 11, 12, 13, 22, 32, 33, 86 and 128 pass metaDataUtil to their constructors,
			// so a null metaDataUtil reaches those adapters unchanged.
			sdkImpl = new JinliAdapter(metaDataUtil);
			break;
			
		case 11:
			sdkImpl = new MiPlatform(metaDataUtil);
			break;
			
		case 12:
		    sdkImpl = new UcDjSdkAdapter(metaDataUtil);
		    break;

		case 13:
	        sdkImpl = new UcSdk(metaDataUtil);
			break;

		case 14:
	        sdkImpl = new DuokuSdk();
			break;

		case 15:
            sdkImpl = new LenovoChannelAdapter();
			break;

	    case 17:
	        sdkImpl = new JoloSdkAdapter();
            break;

	    case 19:
	        sdkImpl = new AnzhiAdapter();
            break;

        case 20:
            // Id 20 is the only case that uses context; a null context is passed through
            // unchanged.
            sdkImpl = new QqSdkAdapter(context, metaDataUtil);
            break;

		case 22:
			sdkImpl = new VivoSdkAdapter(metaDataUtil);
			break;

	    case 25:
	        sdkImpl = new UmipaySdkAdapter();
	        break;

	    case 32:
	        sdkImpl = new BddjSdkAdapter(metaDataUtil);
	        break;

			case 33:
				// Id 33 builds JcPlayChannel here, while ExtendedChannelFactory builds
				// ChannelFacade for 33 and ImplFactory builds FishChannel.
				sdkImpl = new JcPlayChannel(metaDataUtil);
				break;
		case 37:
			sdkImpl = new BaiduMccSdkAdapter();
		    break;

	    case 43:
	        sdkImpl = new GfanAdapter();
            break;

	    case 46:
	        sdkImpl = new LewanPlugin();
            break;

	    case 48:
	        sdkImpl = new MomoPlatform();
            break;

	    case 51:
	        sdkImpl = new OperateCenterAdapter();
            break;

	    case 53:
	        sdkImpl = new XmwSdkAdapter();
            break;

	    case 56:
	        sdkImpl = new YlSdkAdapter();
            break;

	    case 71:
	        sdkImpl = new ChSdkAdapter();
            break;

	    case 73:
	        sdkImpl = new JdkjAdapter();
            break;

	    case 75:
	        sdkImpl = new ItoolsSdkAdapter();
            break;

	    case 76:
	        sdkImpl = new KbsxSdkAdapter();
            break;

	    case 78:
	        sdkImpl = new ZhangyueSdk();
            break;

	    case 79:
	        sdkImpl = new CshSdkAdapter();
            break;

	    case 80:
	        sdkImpl = new KxSdkAdapter();
            break;

	    case 81:
	        sdkImpl = new JrttAdapter();
            break;

	    // From here on, the cases wrap their bodies in braces; the block only limits scope and
	    // behaves like the unbraced cases above.
	    case 82:{
            sdkImpl = new SuperPlatformSdk();
        }break;

	    case 83: {
            sdkImpl = new ZyscSdk();
        }break;

	    case 84:{
            sdkImpl = new KxqxwSdkAdapter();
        }break;

	    case 86:{
            // ChannelFacade is built with metaDataUtil, the same class ExtendedChannelFactory also
            // returns for id 33.
            sdkImpl = new ChannelFacade(metaDataUtil);
        }break;

	    case 92:{
	        sdkImpl = new LejoySdkAdapter();
        }break;

        case 93:{
            sdkImpl = new AnguoSdkAdapter();
        }break;


        case 94:{
            sdkImpl = new DwChannel();
        }break;


		case 95:{
			sdkImpl = new YoujiVrTvAdapter();
		}break;

	    case 97:{
            sdkImpl = new ShoumengAdapter();
        }break;

        case 110:{
            sdkImpl = new LetvPlugin();
        }break;

        case 111:{
            sdkImpl = new ChangMengSdkAdapter();
        }break;

        case 116:{
            sdkImpl = new YueWanAdapter();
        }break;

        case 120:{
            sdkImpl = new SkykdTvAdapter();
        }break;
        case 121:{
            sdkImpl = new TvdddTvAdapter();
        }break;
        case 122:{
            sdkImpl = new SySdkTvAdapter();
        }break;
        case 123:{
            sdkImpl = new ItoolsMgTvAdapter();
        }break;
        case 124:{
            sdkImpl = new TvdhkgcTvAdapter();
        }break;
        case 127:{
            sdkImpl = new CooyunTvAdapter();
        }break;
        case 128:{
                // Id 128 is the last case in this switch that takes metaDataUtil.
                sdkImpl = new BaiduCpsChannel(metaDataUtil);
        }break;

        case 129:{
            // 129 is the highest id handled here; higher ids such as 130 fall to default and give
            // null.
            sdkImpl = new NewMoonGcTvAdapter();
        }break;


		// Gaps in the numbering, such as 1, 2, 4 or 7, also end here and yield null.
		default:
			break;
		}
		// A null return means this factory has no adapter for the id; nothing is logged here.
		return sdkImpl;
	}
}
