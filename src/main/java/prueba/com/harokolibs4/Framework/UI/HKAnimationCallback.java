/*
 * Listener for HKAnimation events, with empty default methods so subclasses override only what
 * they need. HKAnimation calls onStart from start(), onPause from pause(), the onTick_ methods
 * while a channel runs, an onFinish_ method when a channel ends, and onFinish when every channel
 * has stopped.
 */
package prueba.com.harokolibs4.Framework.UI;

public abstract class HKAnimationCallback
{
	public	void onStart(Objeto object){}
	public	void onTick_X(float from,float to,Objeto object){}
	public	void onTick_Y(float from,float to,Objeto object){}
	public	void onTick_Alpha(int from,int to,Objeto object){}
	public	void onTick_width(float from,float to,Objeto object){}
	public	void onTick_height(float from,float to,Objeto object){}
	public	void onTick_rotation(float from,float to,Objeto object){}
	public 	void onTick_delay(float delta, Objeto object){}
	
	public	void onFinish_X(float from,float to,Objeto object){}
	public	void onFinish_Y(float from,float to,Objeto object){}
	public	void onFinish_Alpha(int from,int to,Objeto object){}
	public	void onFinish_width(float from,float to,Objeto object){}
	public	void onFinish_height(float from,float to,Objeto object){}
	public 	void onFinish_rotation(float from,float to,Objeto object){}
	public 	void onFinish_delay(Objeto object){}
	
	public	void onFinish(Objeto object){}
	public	void onPause(Objeto object){}
}
