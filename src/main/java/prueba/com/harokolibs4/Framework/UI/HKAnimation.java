/*
 * Animates an Objeto's X, Y, width, height and alpha over time, with an optional delay at the end,
 * one frame per update(delta) call. AnimatorBuilder reuses the object's HKAnimation or attaches a
 * new one, clears its configuration and records each channel's target and duration. start() copies
 * the configured flags into the running flags and resets the counters, so the order is builder,
 * start(), then update() every frame. Each running channel steps the object toward its target and
 * reports ticks and finishes to the current callback. When no channel is left running, the
 * object's saved state is restored, the animation is detached and onFinish fires.
 */
package prueba.com.harokolibs4.Framework.UI;

import java.util.Stack;

import prueba.com.harokolibs4.Framework.ElapsedCounter;

public class HKAnimation{
	/**
	 * Fluent setup that writes straight into the object's single HKAnimation; create() returns
	 * that same instance rather than a copy.
	 */
	public static class AnimatorBuilder
	{
		HKAnimation hkanimation;
		Objeto object;
		public AnimatorBuilder(Objeto object) 
		{
			this.object=object;
			this.hkanimation=object.getAnimation();
			if(this.hkanimation==null)
			{
				hkanimation=object.setAnimation(new HKAnimation(object));
			}
			// Only the configured (lower-case) flags are cleared here, so running (upper-case)
			// flags from a previous run stay set until start() overwrites them.
			this.hkanimation.aalpha=this.hkanimation.ax=this.hkanimation.ay=this.hkanimation.aalpha2=this.hkanimation.aw=this.hkanimation.ah=this.hkanimation.afinishDelay=false;
			this.hkanimation.callback=null;
			this.hkanimation.callbackStack.clear();
		}
		
		public AnimatorBuilder setX(float fromX,float toX,float timeX)
		{
			// Signed distance, toX - fromX; the desplX derived from it is replaced on the first
			// update() tick, which recomputes the step from the live position.
			float width=fromX > toX ? -(fromX-toX):toX-fromX;
			this.hkanimation.originX=object.getX();
			this.hkanimation.desplX=timeX/width;
			this.hkanimation.fromX=fromX;
			this.hkanimation.toX=toX;
			this.hkanimation.timeX=timeX;
			// Both flags are raised, so the channel runs now and is also restored by the next
			// start().
			this.hkanimation.Ax=this.hkanimation.ax=true;
			return this;
		}
		public AnimatorBuilder setY(float fromY,float toY,float timeY)
		{
			float height=fromY > toY ? -(fromY-toY):toY-fromY;
			this.hkanimation.originY=object.getY();
			this.hkanimation.desplY=timeY/height;
			this.hkanimation.fromY=fromY;
			this.hkanimation.toY=toY;
			this.hkanimation.timeY=timeY;
			this.hkanimation.Ay=this.hkanimation.ay=true;
			return this;
		}
		@Deprecated
		public AnimatorBuilder setAlpha(float fromA,float toA,float timeA)
		{
			this.hkanimation.originAlpha=object.getAlpha();
			// Only the direction is stored, +1 to fade up and -1 to fade down; update() turns it
			// into a step size.
			this.hkanimation.desplAlpha=fromA < toA ? 1:-1;
			this.hkanimation.fromAlpha=fromA;
			this.hkanimation.toAlpha=toA;
			this.hkanimation.timeAlpha=timeA;
			this.hkanimation.Aalpha=true;
			this.hkanimation.aalpha=true;
			return this;
		}
		public AnimatorBuilder setAlpha(float toA,float timeA)
		{
			// Fades from the alpha the object has at build time to toA; update() drives this mode
			// through its Aalpha2 branch.
			this.hkanimation.originAlpha=object.getAlpha();
			this.hkanimation.desplAlpha=object.getAlpha()  < toA ? 1:-1;
			this.hkanimation.fromAlpha=object.getAlpha() ;
			this.hkanimation.toAlpha=toA;
			this.hkanimation.timeAlpha=timeA;
			this.hkanimation.Aalpha2=true;
			this.hkanimation.aalpha2=true;
			return this;
		}
		public AnimatorBuilder setWidth(float fromW,float toW,float timeW)
		{
			float width=fromW > toW ? -(fromW-toW):toW-fromW;
			this.hkanimation.originWidth=object.getAncho();
			this.hkanimation.desplW=timeW/width;
			this.hkanimation.fromWidth=fromW;
			this.hkanimation.toWidth=toW;
			this.hkanimation.timeWidth=timeW;
			this.hkanimation.Aw=this.hkanimation.aw=true;
			return this;
		}
		public AnimatorBuilder setHeight(float fromH,float toH,float timeH)
		{
			float height=fromH > toH ? -(fromH-toH):toH-fromH;
			this.hkanimation.originHeight=object.getAlto();
			this.hkanimation.desplH=timeH/height;
			this.hkanimation.fromHeight=fromH;
			this.hkanimation.toHeight=toH;
			this.hkanimation.timeHeight=timeH;
			this.hkanimation.Ah=this.hkanimation.ah=true;
			return this;
		}
		public AnimatorBuilder setRotation(float fromD,float toD,float timeD)
		{
			return this;
		}
		public AnimatorBuilder setFinishDelay(float finishDelay)
		{
			// The delay counts only once every other channel has stopped, so it adds a tail before
			// onFinish.
			hkanimation.AfinishDelay=hkanimation.afinishDelay=true;
			hkanimation.finishDelay=finishDelay;
			return this;
		}
		
		public HKAnimation create()
		{
			return hkanimation;
		}
	}
	
	private HKAnimationCallback callback;
	/**
	 * The current callback is the last one pushed; after onFinish the next callback is popped from
	 * here.
	 */
	private Stack<HKAnimationCallback> callbackStack;
	private Objeto hkABSObject;
	private float originX,originY,originAlpha,originRotation,originHeight,originWidth;
	private float finishDelay;
	private float fromX,toX,timeX,desplX;
	private float fromY,toY,timeY,desplY;
	private float fromAlpha,toAlpha,timeAlpha,desplAlpha;
	private float fromRotation,toRotation,timeRotation;
	private float fromHeight,toHeight,timeHeight, desplH;
	private float fromWidth, toWidth, timeWidth, desplW;
	private float parentHeight, parentWidth;
	/**
	 * One counter per channel, except that both alpha modes share elapsedAlpha; elapsedAux times
	 * the per-unit step of the deprecated alpha mode.
	 */
	private ElapsedCounter elapsedX, elapsedY, elapsedAlpha, elapsedAux, elapsedFinishDelay, elapsedHeight,elapsedWidth;
	private boolean Ax,Ay, Aalpha, Aalpha2, Aw, Ah, AfinishDelay;
	/**
	 * Upper-case flags mark channels still running; lower-case flags hold what the builder
	 * configured and are copied over the upper-case ones by clear_timers().
	 */
	private boolean ax,ay,aalpha, aalpha2, aw, ah, afinishDelay;
	private float acumuladoAlpha,acumuladoWidth,acumuladoHeight;
	private float acumuladoX,acumuladoY,acumuladoFinishDelay;
	/**
	 * Frames since the last one-unit step in the slow Aalpha2 path.
	 */
	private int contadorCiclosAlpha2=0;
	
	private int originState;
	
	public HKAnimation(Objeto hkABSObject) {
		this.hkABSObject=hkABSObject;
		// Parent size is taken once here; without a parent it stays 0 until setParentDimension is
		// called.
		if(this.hkABSObject.getParent()!=null)
		{
			parentWidth=this.hkABSObject.getParent().getAncho();
			parentHeight=this.hkABSObject.getParent().getAlto();
		}
		elapsedX= new ElapsedCounter();
		elapsedY= new ElapsedCounter();
		elapsedAlpha= new ElapsedCounter();
		elapsedAux= new ElapsedCounter();
		elapsedFinishDelay= new ElapsedCounter();	elapsedHeight=new ElapsedCounter();	elapsedWidth=new ElapsedCounter();
		callbackStack= new Stack<HKAnimationCallback>();
	}
	public void setParentDimension(float w,float h)
	{
		parentWidth=w;
		parentHeight=h;
	}
	public	void start()
	{
		// Saved so update() can put the object back into this state when all channels end.
		originState=hkABSObject.getHObjectState();
		
		hkABSObject.setStateAnim();
		// onStart runs before the counters and running flags are reset.
		if(callback!=null){callback.onStart(hkABSObject);}
		this.clear_timers();
	}
	public void pause()
	{
		// Puts the object into render state and notifies; running flags and counters are left
		// unchanged.
		hkABSObject.setStateRender();
		if(callback!=null){callback.onPause(hkABSObject);}
	}
	public HKAnimation setCallbackListener(HKAnimationCallback callback)
	{
		this.callback=callbackStack.push(callback);
		return this;
	}
	private void clear_timers()
	{
		elapsedAux.reset();
		elapsedAlpha.reset();
		elapsedX.reset();
		elapsedY.reset();
		elapsedFinishDelay.reset();
		elapsedHeight.reset();	elapsedWidth.reset();
		// Rearms exactly the channels the builder configured for this run.
		Ax=ax; Ay=ay; Ah=ah; Aw=aw; Aalpha=aalpha; Aalpha2=aalpha2; AfinishDelay=afinishDelay;
		acumuladoFinishDelay=0;
		acumuladoWidth=0;	acumuladoHeight=0;
		acumuladoY=0;	acumuladoX=0;
		acumuladoAlpha=0;
	}
	public final void update(float delta)
	{
		if(Aw)
		{
			elapsedWidth.resume(delta);
			float acumulado=acumuladoWidth=elapsedWidth.acumulado(delta);
			if(Aw && acumulado<= this.timeWidth)
			{
				float pivotFrom=hkABSObject.getAncho();
				// Remaining distance split evenly over the remaining time. Example: width 100,
				// toWidth 200, timeWidth 2, elapsed 1, delta 0.5 gives (100/1)*0.5 = 50, so width
				// becomes 150.
				desplW=(this.toWidth-pivotFrom)/(this.timeWidth-acumuladoWidth)*delta;
				// A step that would reach or pass the target is dropped, so the width holds still
				// instead of overshooting.
				if(
						(this.toWidth > this.fromWidth ? (pivotFrom+desplW >= this.toWidth):(this.toWidth < fromWidth && (pivotFrom+desplW <= this.toWidth)))
						)
				{
					desplW=0;
				}
				hkABSObject.setAncho(pivotFrom+desplW);
				if(callback!=null){callback.onTick_width(pivotFrom, pivotFrom+desplW, hkABSObject);}
			}
			else if(Aw)
			{
				// Time is up; width stays where the last step left it and is not snapped to
				// toWidth.
				Aw=false;
				elapsedWidth.reset();
				if(callback!=null){callback.onFinish_width(0, 0+desplW, hkABSObject);}
			}
		}
		if(Ah)
		{
			elapsedHeight.resume(delta);
			float acumulado=acumuladoHeight=elapsedHeight.acumulado(delta);
			if(Ah  && acumulado<= this.timeHeight )
			{
				float pivotFrom=hkABSObject.getAlto();
				// Same remaining-distance step as width, applied to height.
				desplH=(this.toHeight-pivotFrom)/(this.timeHeight-acumuladoHeight)*delta;
				if(
						(this.toHeight > this.fromHeight ? (pivotFrom+desplH >= this.toHeight):(this.toHeight < fromHeight && (pivotFrom+desplH <= this.toHeight)))
						)
				{
					desplH=0;
				}
				hkABSObject.setAlto(pivotFrom+desplH);
				if(callback!=null){callback.onTick_height(pivotFrom, pivotFrom+desplH, hkABSObject);}
			}
			else if(Ah)
			{
				Ah=false;
				elapsedHeight.reset();
				if(callback!=null){callback.onFinish_height(0, 0+desplH, hkABSObject);}
			}
		}
		if(Ax )
		{
			elapsedX.resume(delta);
			float acumulado=acumuladoX=elapsedX.acumulado(delta);
			if(Ax  && acumulado <= this.timeX )
			{
				float pivotFrom=hkABSObject.getX();
				// Same remaining-distance step as width, applied to X.
				desplX=(this.toX-pivotFrom)/(this.timeX-acumuladoX)*delta;
				if(
						(this.toX > this.fromX ? (pivotFrom+desplX >= this.toX):(this.toX < fromX && (pivotFrom+desplX <= this.toX)))
						)
				{
					desplX=0;
				}
				hkABSObject.setX(pivotFrom+desplX);
				if(callback!=null){callback.onTick_X(pivotFrom, pivotFrom+desplX, hkABSObject);}
			}
			else if(Ax )
			{
				Ax=false;
				// Unlike width and height, X is snapped to its exact target when its time runs
				// out.
				hkABSObject.setX(this.toX);
				elapsedX.reset();
				if(callback!=null){callback.onFinish_X(0, this.toX, hkABSObject);}
			}
		}
		if(Ay)
		{
			elapsedY.resume(delta);
			float acumulado=acumuladoY=elapsedY.acumulado(delta);
			if(Ay  && acumulado <= this.timeY )
			{
				float pivotFrom=hkABSObject.getY();
				desplY=(this.toY-pivotFrom)/(this.timeY-acumuladoY)*delta;
				if(
						(this.toY > this.fromY ? (pivotFrom+desplY >= this.toY):(this.toY < fromY && (pivotFrom+desplY <= this.toY)))
						)
				{
					desplY=0;
				}
				hkABSObject.setY(pivotFrom+desplY);
				if(callback!=null){callback.onTick_Y(pivotFrom, pivotFrom+this.desplY, hkABSObject);}
			}
			else if(Ay)
			{
				Ay=false;
				// Y is snapped to its exact target when its time runs out.
				hkABSObject.setY(this.toY);
				elapsedY.reset();
				if(callback!=null){callback.onFinish_Y(0, this.toY, hkABSObject);}
			}
		}
		if(Aalpha2)
		{
			// A zero delta leaves the whole update here, so later channels and the completion
			// check are skipped for that frame.
			if(delta==0){return;}
			elapsedAlpha.resume(delta);
			acumuladoAlpha =elapsedAlpha.acumulado(delta);
			float move=Math.abs(this.toAlpha-hkABSObject.getAlpha());
			float remainTime = (this.timeAlpha-acumuladoAlpha);
			contadorCiclosAlpha2++;
			if((move!=0 )
					&& remainTime > 0.0001f
					)
			{
				// Frames left at this delta, then units per frame. Example: move 100, remainTime
				// 0.5, delta 0.1 gives 5 frames and 20 units per frame.
				float ciclosPosibles = (remainTime/delta);
				float deplTime = (move/ciclosPosibles);
				
				if(deplTime>=1)
				{
					int pivot=hkABSObject.getAlpha();
					// desplAlpha is the ±1 direction set by the builder, so this steps deplTime
					// units, truncated, in that direction.
					hkABSObject.incrementAlpha((int)deplTime*(int)desplAlpha);
					if(callback!=null){callback.onTick_Alpha(pivot, hkABSObject.getAlpha(), hkABSObject);}
				}
				else //SI deplTime es menor que 1 entonces ir mostrando la animación con el tiempo
				{
					// With less than one unit per frame, a one-unit step is taken only once every
					// ciclosPosibles/move frames. Example: 50 units over 100 frames gives one step
					// every 2 frames.
					if(contadorCiclosAlpha2>=ciclosPosibles/move)
					{
						int pivot=hkABSObject.getAlpha();
						hkABSObject.incrementAlpha((int)desplAlpha);
						contadorCiclosAlpha2=0;
						if(callback!=null){callback.onTick_Alpha(pivot, hkABSObject.getAlpha(), hkABSObject);}
					}
				}
			}
			else
			{
				
				// Ends when there is no distance or no time left; alpha is set exactly to toAlpha.
				Aalpha2=false;
				elapsedAlpha.reset();
				contadorCiclosAlpha2=0;
				
				int pivot=hkABSObject.getAlpha();
				hkABSObject.setAlpha((int)(this.toAlpha));
				if(callback!=null){callback.onFinish_Alpha(pivot, (int)this.toAlpha, hkABSObject);}
				
			}
		}
		if(Aalpha)
		{
			elapsedAlpha.resume(delta);
			float acumulado=acumuladoAlpha=elapsedAlpha.acumulado(delta);
			if(Aalpha && acumulado<= this.timeAlpha )
			{
				
				elapsedAux.resume(delta);
				// Seconds per alpha unit. Example: 255 units over 1 s is about 0.0039 s per unit.
				float expectedTiempo=Math.abs(this.timeAlpha/(this.toAlpha-this.fromAlpha));
				if(elapsedAux.acumulado(delta) > expectedTiempo)
				{
					elapsedAux.reset();
					float pivot=hkABSObject.getAlpha();
					if(expectedTiempo<delta ){
						
						// When one unit takes less than a frame, several units are stepped at
						// once: 0.016 / 0.0039 is about 4.
						desplAlpha= (delta/expectedTiempo);
					}
					else{desplAlpha=1;}
					desplAlpha=this.fromAlpha <= this.toAlpha ? desplAlpha:-desplAlpha;
					// A step that would leave 0..255 is skipped, not clamped.
					if(pivot+desplAlpha >= 0 && pivot+desplAlpha <= 255)
					{
						
						hkABSObject.setAlpha((int)(pivot+desplAlpha));
						if(callback!=null){callback.onTick_Alpha((int)pivot, (int)(this.desplAlpha)+(int)pivot, hkABSObject);}
					}
				}
			}
			else if(Aalpha)
			{
				Aalpha=false;
				hkABSObject.setAlpha((int)(this.toAlpha));
				elapsedAlpha.reset();
				elapsedAux.reset();
				if(callback!=null){callback.onFinish_Alpha(0, (int)this.toAlpha, hkABSObject);}
			}
		}
		// Runs only after all other channels have stopped.
		if(AfinishDelay && !((Aalpha||Aalpha2) || Ay || Ax || Aw || Ah))
		{
			elapsedFinishDelay.resume(delta);
			float acumulado =acumuladoFinishDelay= elapsedFinishDelay.acumulado(delta);
			if(AfinishDelay && acumulado <= this.finishDelay)
			{
				if(callback!=null){callback.onTick_delay(delta, hkABSObject);}
			}
			else if(AfinishDelay)
			{
				AfinishDelay=false;
				elapsedFinishDelay.reset();
				if(callback!=null){callback.onFinish_delay(hkABSObject);}
			}
		}
		if(Ax || Ay || Ah || Aw || Aalpha || Aalpha2 || AfinishDelay )
		{
			
		}
		else
		{
			// Runs once every channel is done: the state from start() is restored, and the
			// animation is detached before onFinish, so an animation the callback starts gets a
			// fresh one that stays attached.
			hkABSObject.setHObjectState(originState);
			hkABSObject.setAnimation(null);
			
			if(callback!=null){callback.onFinish(hkABSObject);
			// After onFinish the current callback is replaced by the top of the stack, or by null
			// when the stack is empty. Nothing is popped if there was no current callback.
			if(!callbackStack.isEmpty())
			{
				callback=callbackStack.pop();
			}else{
				callback=null;
			}				}
		}
	}
}
