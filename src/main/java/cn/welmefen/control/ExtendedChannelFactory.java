/*
 * Maps a channel id to a newly built ChannelSdk adapter. It covers every id ChannelFactory knows,
 * plus 38, 57 and a run of ids from 130 to 228. Each call to create constructs a fresh object, and
 * ids not listed return null. For ids 3 to 129 the classes match ChannelFactory case for case, but
 * 0 and 33 differ, so the factory a caller picks changes the adapter for those two ids.
 * metaDataUtil is passed to twelve constructors, and context only to id 20.
 */
package cn.welmefen.control;

import android.content.Context;

import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.impl.SuperPlatformSdk;
import cn.welmefen.common.impl.BaiduMccSdkAdapter;
import cn.welmefen.common.impl.HaiySdkAdapter;
import cn.welmefen.common.impl.JoloSdkAdapter;
import cn.welmefen.common.impl.HuaweiSdkAdapter;
import cn.welmefen.common.impl.QuickSdkAdapter;
import cn.welmefen.common.impl.JdkjAdapter;
import cn.welmefen.common.impl.JrttAdapter;
import cn.welmefen.common.impl.GfanAdapter;
import cn.welmefen.common.impl.JinliAdapter;
import cn.welmefen.common.impl.JuefengAdapter;
import cn.welmefen.common.impl.LgameSdkAdapter;
import cn.welmefen.common.impl.KkwanSdkAdapter;
import cn.welmefen.common.impl.AnguoSdkAdapter;
import cn.welmefen.common.impl.LetvPlugin;
import cn.welmefen.common.impl.LehihiPlugin;
import cn.welmefen.common.impl.LewanPlugin;
import cn.welmefen.common.impl.MogeChannelAdapter;
import cn.welmefen.common.impl.LdChannelAdapter;
import cn.welmefen.common.impl.LenovoChannelAdapter;
import cn.welmefen.common.impl.LejoySdkAdapter;
import cn.welmefen.common.impl.TouxiaoSdkAdapter;
import cn.welmefen.common.impl.ItoolsSdkAdapter;
import cn.welmefen.common.impl.ItoolsMgTvAdapter;
import cn.welmefen.common.impl.KxqxwSdkAdapter;
import cn.welmefen.common.impl.ZyTvAdapter;
import cn.welmefen.common.impl.BddjSdkAdapter;
import cn.welmefen.common.impl.MiPlatform;
import cn.welmefen.common.impl.MomoPlatform;
import cn.welmefen.common.impl.SkykdTvAdapter;
import cn.welmefen.common.impl.JnqwySdkAdapter;
import cn.welmefen.common.impl.TvdhkgcTvAdapter;
import cn.welmefen.common.impl.UcDjSdkAdapter;
import cn.welmefen.common.impl.Channel57Adapter;
import cn.welmefen.common.impl.SySdkTvAdapter;
import cn.welmefen.common.impl.ChannelFacade;
import cn.welmefen.common.impl.U8SdkPlugin;
import cn.welmefen.common.impl.QuXuanSdkImpl;
import cn.welmefen.common.impl.NewMoonGcTvAdapter;
import cn.welmefen.common.impl.TvdddTvAdapter;
import cn.welmefen.common.impl.CooyunTvAdapter;
import cn.welmefen.common.impl.DeepSeaAdapter;
import cn.welmefen.common.impl.ShiyueAdapter;
import cn.welmefen.common.impl.ShoumengAdapter;
import cn.welmefen.common.impl.CshSdkAdapter;
import cn.welmefen.common.impl.KbsxSdkAdapter;
import cn.welmefen.common.impl.QiquanSdkAdapter;
import cn.welmefen.common.impl.TtSdkAdapter;
import cn.welmefen.common.impl.QqSdkAdapter;
import cn.welmefen.common.impl.TianyuSdk;
import cn.welmefen.common.impl.UcSdk;
import cn.welmefen.common.impl.VivoSdkAdapter;
import cn.welmefen.common.impl.SmPlatformChannel;
import cn.welmefen.common.impl.XmwSdkAdapter;
import cn.welmefen.common.impl.YyReleaseChannel;
import cn.welmefen.common.impl.NoxSdkAdapter;
import cn.welmefen.common.impl.YlSdkAdapter;
import cn.welmefen.common.impl.UmipaySdkAdapter;
import cn.welmefen.common.impl.YwGameSdk;
import cn.welmefen.common.impl.ZhangyueSdk;
import cn.welmefen.common.impl.ZhileSdk;
import cn.welmefen.common.impl.ZyscSdk;
import cn.welmefen.common.impl.YoujiVrTvAdapter;
import cn.welmefen.common.impl.OperateCenterAdapter;
import cn.welmefen.common.impl.TracelessSdkAdapter;
import cn.welmefen.common.impl.GMcenterSdkAdapter;
import cn.welmefen.common.impl.HuoSdkAdapter;
import cn.welmefen.common.impl.Q599wanAdapter;
import cn.welmefen.common.impl.YueWanAdapter;
import cn.welmefen.common.impl.AnzhiAdapter;
import cn.welmefen.common.impl.AnFengSdk;
import cn.welmefen.common.impl.DuokuSdk;
import cn.welmefen.common.impl.BaiduCpsChannel;
import cn.welmefen.common.impl.BilibiliSdk;
import cn.welmefen.common.impl.BlueStacksSdkAdapter;
import cn.welmefen.common.impl.ChSdkAdapter;
import cn.welmefen.common.impl.ChangMengSdkAdapter;
import cn.welmefen.common.impl.Channel38Adapter;
import cn.welmefen.common.impl.Sdk71Adapter;
import cn.welmefen.common.impl.ManchaSdkAdapter;
import cn.welmefen.common.impl.DouyuChannel;
import cn.welmefen.common.impl.DwChannel;
import cn.welmefen.common.impl.ThreeKAdapter;
import cn.welmefen.common.impl.Sdk360Adapter;
import cn.welmefen.common.impl.KxSdkAdapter;
import cn.welmefen.common.impl.FishSdkAdapter2;
import cn.welmefen.common.impl.JcPlaySdkAdapter;
import cn.welmefen.common.impl.YueSdkAdapter;
import cn.welmefen.common.impl.SquirrelSdk;
import cn.welmefen.common.util.MetaDataUtil;

public class ExtendedChannelFactory {
	/**
	 * Callers get null for unknown ids and must check before use; there is no fallback adapter.
	 */
	public static ChannelSdk create(Context context, int chId, MetaDataUtil metaDataUtil) {
		// Left null when no case matches; every listed case assigns it once and breaks.
		ChannelSdk sdkImpl = null;
		switch (chId) {
		case 0:
		    // Id 0 maps to ThreeKAdapter, which is built with metaDataUtil. ChannelFactory
		    // maps 0 to a different class.
		    sdkImpl = new ThreeKAdapter(metaDataUtil);
			break;
			
		case 3:
		    // Ids 3 through 32 map to the same adapter classes as in ChannelFactory, so either
		    // factory yields the same types for them.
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
			// Like ids 11, 12, 13, 22, 32 and 128, id 9 hands metaDataUtil to its constructor, and
			// a null value is passed through unchanged.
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
            // The only case that reads context, which is forwarded together with metaDataUtil.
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
				// Id 33 builds ChannelFacade, the same class as id 86 below, both with
				// metaDataUtil; ChannelFactory gives JcPlayChannel for 33.
				sdkImpl = new ChannelFacade(metaDataUtil);
				break;
		case 37:
			// Id 37 and the ids from 43 to 129 also match ChannelFactory's classes.
			sdkImpl = new BaiduMccSdkAdapter();
		    break;

		case 38:
			// Id 38 exists only in this factory; ChannelFactory returns null for it.
			sdkImpl = new Channel38Adapter();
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

	    case 57:
	        // Likewise, 57 is absent from ChannelFactory, so there it yields null.
	        sdkImpl = new Channel57Adapter();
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

	    case 82:{
            // Cases from 82 onward wrap their bodies in braces, which only limit scope.
            sdkImpl = new SuperPlatformSdk();
        }break;

	    case 83: {
            sdkImpl = new ZyscSdk();
        }break;

	    case 84:{
            sdkImpl = new KxqxwSdkAdapter();
        }break;

	    case 86:{
            // A second id for ChannelFacade: ids 33 and 86 each give a separate instance of the
            // same class.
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

        // Ids 120 to 129 also appear in ChannelFactory with the same classes, and 125 and 126 are
        // missing from both.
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
            sdkImpl = new BaiduCpsChannel(metaDataUtil);
        }break;
        case 129:{
            // 129 is the last id shared with ChannelFactory; every id after this case is known
            // only here, so switching to ChannelFactory turns them into null.
            sdkImpl = new NewMoonGcTvAdapter();
        }break;
        case 130:{
            // FishSdkAdapter2 is a different class from the FishSdkAdapter that ImplFactory builds
            // for id 0.
            sdkImpl = new FishSdkAdapter2();
        }break;
        case 132:{
            sdkImpl = new ZyTvAdapter();
        }break;
        case 133:{
            // JcPlaySdkAdapter is neither the JcPlayAdapter that ChannelFactory gives for 0 nor
            // the JcPlayChannel it gives for 33.
            sdkImpl = new JcPlaySdkAdapter();
        }break;
        case 135:{
            sdkImpl = new YueSdkAdapter();
        }break;

        case 137:{
            sdkImpl = new QiquanSdkAdapter();
        }break;

        case 139:{
            sdkImpl = new LgameSdkAdapter();
        }break;
        case 143:{
            sdkImpl = new HaiySdkAdapter();
        }break;
        case 145:{
            sdkImpl = new SmPlatformChannel();
        }break;
        case 171:{
            // Ids jump from 145 to 171, so 146 through 170 have no case and give null.
            sdkImpl = new DouyuChannel();
        }break;

        case 174:{
            sdkImpl = new BilibiliSdk();
        }break;
        case 180:{
            sdkImpl = new TouxiaoSdkAdapter();
        }break;
        case 181:{
            sdkImpl = new ShiyueAdapter();
        }break;
        case 182:{
            sdkImpl = new TtSdkAdapter();
        }break;

        case 184:{
            sdkImpl = new LdChannelAdapter();
        }break;
        case 186:{
            sdkImpl = new YyReleaseChannel();
        }break;

        case 189:{
            sdkImpl = new DeepSeaAdapter();
        }break;
        case 190:{
            sdkImpl = new QuXuanSdkImpl();
        }break;
        case 198:{
            sdkImpl = new MogeChannelAdapter();
        }break;
        case 199:{
            sdkImpl = new LehihiPlugin();
        }break;
        case 201:{
            // Among ids above 129, 201 is the only one whose constructor takes metaDataUtil; the
            // rest take no arguments.
            sdkImpl = new ManchaSdkAdapter(metaDataUtil);
        }break;
        case 202:{
            sdkImpl = new BlueStacksSdkAdapter();
        }break;
        case 203:{
            sdkImpl = new YwGameSdk();
        }break;
        case 204:{
            sdkImpl = new JnqwySdkAdapter();
        }break;
        case 205:{
            sdkImpl = new NoxSdkAdapter();
        }break;
        case 207:{
            sdkImpl = new KkwanSdkAdapter();
        }break;
        case 209:{
            sdkImpl = new ZhileSdk();
        }break;
        case 211:{
            sdkImpl = new Q599wanAdapter();
        }break;
        case 216:{
            sdkImpl = new U8SdkPlugin();
        }break;
        case 217:{
            sdkImpl = new JuefengAdapter();
        }break;
        case 218:{
            sdkImpl = new TianyuSdk();
        }break;
        case 220:{
            sdkImpl = new TracelessSdkAdapter();
        }break;
        case 222:{
            sdkImpl = new GMcenterSdkAdapter();
        }break;
        case 224:{
            sdkImpl = new SquirrelSdk();
        }break;
        case 226:{
            sdkImpl = new HuoSdkAdapter();
        }break;
        case 228:
            // Id 228, the highest handled, goes back to the unbraced form, with the same effect.
            sdkImpl = new QuickSdkAdapter();
        break;


        // Unlisted ids, including gaps such as 131, 134 or 229 and any negative id, land here and
        // leave sdkImpl null.
        default:
            break;
		}
		// Returns a new object or null; nothing is cached or logged here.
		return sdkImpl;
	}
}
