/*
 * Draws and handles touch for one square battleship board: a grid with a ruler margin of numbers
 * along the top and letters down the left, ship and water cells read from the Oponente's board, a
 * row-and-column target highlight, and pooled fire and water sprite animations. Outside edit mode,
 * touchEvent turns finger positions into cell coordinates and reports hover and release to a
 * PanelBattleDisparoListener. In edit mode the same events pick up a ship, move it cell by cell
 * and try to place it again. Editing shares two fields: auxBarcoEdicion, the ship being moved, and
 * auxBarcoBackup, a copy used to put the ship back when placement fails or is cancelled. Edit-mode
 * touch handling uses oponente without a null check, so setData must come first; the sizing
 * setters keep startx, starty, areaPanel and tamCuadro consistent for both touch and drawing.
 */
package com.seltanor.battleship;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import com.seltanor.Panel.Cuadro;
import com.seltanor.Panel.Panel;

import prueba.com.harokolibs4.Framework.Struct.ObjetoPool;
import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.Objeto;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.UISprite;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

public class PanelViewScreen extends UIPantalla {

    /**
     * Fraction of the width and height reserved for the ruler margin; with a side of 500 the grid
     * starts 30 pixels in.
     */
    private float TAMAÑOREGLA 	= 0.06f;
	/**
	 * Ruler margin in pixels, recomputed by the size setters.
	 */
	private float startx,starty;
	/**
	 * Side of one cell in pixels: the grid width divided by Panel.ANCHO, set in setAreaPanel.
	 */
	private float tamCuadro;

    enum TipoRotacion 
    {
    	HORARIA,
    	ANTIHORARIA
    };
    private TipoRotacion tipoRotacion;
    
    /**
     * Receives cell coordinates plus this screen's ID; touchEvent only calls these methods outside
     * edit mode.
     */
    public interface PanelBattleDisparoListener 
    {
    	public void onHoverCelda(int touchPanelx, int touchPanely, int id);
    	public void onCeldaSeleccionada(int touchPanelx, int touchPanely,int id);
    }    
    private PanelBattleDisparoListener disparoListener;    
    /**
     * Cell under the finger, or -1 for none; -1 matches no row or column in draw, so nothing is
     * highlighted.
     */
    private int touchPanelX=-1,touchPanelY = -1;
    /**
     * Cell from the previous touch event, used to detect a change of cell and the direction in
     * which a dragged ship moves.
     */
    private int lastTouchX=-1,lastTouchY = -1;
    private Oponente oponente;
    private RectF r = new RectF();	// tamaño de cada CUADROJUEGO
    private RectF rAgua = new RectF();	// tamaño de cada Agua
    /**
     * When true, ship cells are drawn even if they have not been shot.
     */
    private boolean modoDescubierto = false;
    private boolean editMode = false;
    /**
     * Grid rectangle in screen coordinates, from the ruler margin to the far edges of the view.
     */
    private RectF areaPanel = new RectF();
    private Paint 	
    		paint = new Paint(),
    		paintBarco,
    		paintTouch,
    		paintMirilla,
    		paintAgua,
    		paintEdicionError;
    /**
     * Ship being moved in edit mode; while lifted it is removed from the board, so it does not
     * block its own new position.
     */
    private Barco auxBarcoEdicion;
    /**
     * Non-null only while a ship has been lifted and not yet placed; cancelaBarcoMovil recreates
     * the ship from it and then clears it.
     */
    private Barco auxBarcoBackup; // backup del barco para las opciones cancelar y validar  
    /**
     * Hides the row and column tint; the crosshair bitmap on the touched cell is still drawn.
     */
    private boolean ocultarMirilla;
    /**
     * True when the dragged ship's position is invalid; draw then shows its surrounding cells with
     * the error tile.
     */
    private boolean edicionError;
    
    // Los sprite de fuego son atributo de cada viewPane para indicar el ataque
    private ObjetoPool	fireSpritePool,
   	                    waterSpritePool;

    /**
     * Builds the paints, stops the framework from drawing children so draw can paint them over the
     * grid, and starts a thread that fills the sprite pools.
     */
    public PanelViewScreen(VistaFWK vistaFWK, String objName) {
        super(vistaFWK,objName);
        paint.setAntiAlias(false);
        paint.setTextSize(FWCONFIG.metrics.density * 10);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        paintBarco = new Paint();
        paintBarco.setAntiAlias(false);
        paintBarco.setColor(Color.YELLOW);
        paintBarco.setStyle(Paint.Style.STROKE);
        paintBarco.setStrokeWidth(FWCONFIG.metrics.density * 2);

        paintTouch = new Paint();
        paintTouch.setAntiAlias(true);
        paintTouch.setColor(Color.RED);
        paintTouch.setAlpha(40);
        paintTouch.setStyle(Paint.Style.FILL);

        paintMirilla = new Paint();
        paintMirilla.setAntiAlias(true);
        paintMirilla.setColor(Color.YELLOW);
        paintMirilla.setAlpha(190);
        paintMirilla.setStyle(Paint.Style.FILL);

        paintAgua = new Paint();
        paintAgua.setColor(Color.argb(190, 99, 184, 255));
        paintAgua.setAlpha(190);
        paintAgua.setStyle(Paint.Style.FILL);

        paintEdicionError = new Paint();
        paintEdicionError.setAntiAlias(true);
        paintEdicionError.setColor(Color.RED);
        paintEdicionError.setAlpha(190);
        paintEdicionError.setStyle(Paint.Style.FILL);
        setWillNotDrawChildren(); // para sobreescribir el pintados de los hijos
        // por tanto el pintado de los hijos debe hacerse   en el draw(c)
        tipoRotacion = TipoRotacion.HORARIA;
        
 
        // cargamos los pool de los sprites
        Thread thread = new Thread(new Runnable() {
            public void run() {
                // Eight fire sprites, each with an ID offset from CodeHelper.IDSpriteFirePoolFrom
                // by its pool index.
                fireSpritePool = new ObjetoPool(8) {
                    @Override
                    protected Objeto loadConfiguredObject(int idx) {
                        final UISprite fuegoSprite = new UISprite(vistaFWK);
                        fuegoSprite.setBitmap(Assets.fire.getImage());
                        fuegoSprite.setFilasYColumnasSprite(4, 5);
                        fuegoSprite.setElapsedParaCambio(0.01f);
                        fuegoSprite.setAnchoAlto(200, 200);
                        fuegoSprite.setID(CodeHelper.IDSpriteFirePoolFrom + idx);
                        fuegoSprite.setXY(0, 0);
                        fuegoSprite.addUiSpriteObserver(new UISprite.UISpriteObserver() {
                            public void onUiSpritePass(long idAnim) {
                                // When the animation reports id 1 the sprite hides, rewinds and
                                // removes itself from this screen's children.
                                if (idAnim == 1) {
                                    fuegoSprite.setStateHide();
                                    fuegoSprite.reset();
                                    removeObjectById(fuegoSprite.getID());
                                }
                            }
                        });
                        // Starts hidden; fuegoAnim switches it to animating after adding it as a
                        // child.
                        fuegoSprite.setStateHide();
                        return fuegoSprite;
                    }
                };

                // Only one water sprite is pooled.
                waterSpritePool = new ObjetoPool(1) {
                    @Override
                    protected Objeto loadConfiguredObject(int idx) {
                        final UISprite waterSprite = new UISprite(vistaFWK);
                        waterSprite.setBitmap(Assets.water.getImage());
                        waterSprite.setFilasYColumnasSprite(6, 5);
                        waterSprite.setElapsedParaCambio(0.01f);
                        waterSprite.setAnchoAlto(200, 200);
                        waterSprite.setID(CodeHelper.IDSpriteWaterPoolFrom + idx);
                        waterSprite.setXY(0, 0);
                        waterSprite.addUiSpriteObserver(new UISprite.UISpriteObserver() {
                            @Override
                            public void onUiSpritePass(long idAnim) {
                                if (idAnim == 1) {
                                    waterSprite.setStateHide();
                                    waterSprite.reset();
                                    removeObjectById(waterSprite.getID());
                                }
                            }
                        });
                        waterSprite.setStateHide();
                        return waterSprite;
                    }
                };
            }
        });
        // Both pool fields are assigned on this background thread, so fuegoAnim and aguaAnim can
        // only use them once it has run.
        thread.start();
    }

    
    /**
     * Applies the same alpha to every paint except paintTouch, which keeps its own alpha of 40.
     */
    public void setAlpha(int alpha)
    {
    	super.setAlpha(alpha);
    	paint.setAlpha(alpha);
    	paintBarco.setAlpha(alpha);
    	paintMirilla.setAlpha(alpha);
    	paintAgua.setAlpha(alpha);
    	paintEdicionError.setAlpha(alpha);
    }

    /**
     * Adds a 2-pixel black border after the base setup.
     */
    public void inicializaPantalla()
    {
    	super.inicializaPantalla();
    	setDecorationBorder(Color.BLACK, 2);
    }
    
	/** Establecer listener de disparo (no llamar en modo edición)
	 * @param disparoListener
	 */
    public void setDisparoListener(PanelBattleDisparoListener disparoListener) 
    {
		// Only the reference is stored; touchEvent checks edit mode before every call, so setting
		// it in edit mode just stays silent.
		this.disparoListener = disparoListener;
		if(isEditMode())
			Log.w("WARN PanelViewScreen: ", "en modo edición no se lanzarán estos eventos!!");
	}
	
    public void setData(Oponente oponente)
    {
    	this.oponente = oponente;
    	// A new board makes any lifted ship and touched cell meaningless, so the edit state is
    	// cleared.
    	resetEditModeState();
    }
    
    /**
     * Clears the moved ship, its backup and the touched cell without restoring anything to the
     * board; lastTouchX/Y and the edit flag are kept.
     */
    public void resetEditModeState()
    {
    	auxBarcoEdicion 	= null;
    	auxBarcoBackup	= null;
    	touchPanelX 		= touchPanelY	= -1;
    }
    
	public boolean isEditMode() {
		return editMode;
	}


	/**
	 * Entering edit mode starts with an empty Barco; leaving drops the selection but leaves any
	 * backup as it is.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		if(editMode)
			auxBarcoEdicion = new Barco();
		else
			auxBarcoEdicion = null;
	}
	
	public void setIsModoDescubierto(boolean modoDescubierto)
	{
		this.modoDescubierto = modoDescubierto;
	}
	
	public boolean isModoDescubierto()
	{
		return modoDescubierto;
	}
	

	

	// setters para pantalla cuadrada con margen de regla
	public void setAlto(float alto)
	{
		// The screen must stay square: once a width exists, a different height throws, so changing
		// both goes through setAnchoAlto.
		if(getAncho()>0 && getAncho()!=alto) throw new IllegalArgumentException("alto debe ser igual que ancho");
		else super.setAlto(alto);
		// Margin and grid are recomputed after every resize.
		starty = getAlto()*TAMAÑOREGLA;
		setAreaPanel();
	}

	public void setAncho(float ancho)
	{
		if(getAlto()>0 && getAlto()!=ancho) throw new IllegalArgumentException("alto debe ser igual que ancho");
		else super.setAncho(ancho);
		startx = getAncho()*TAMAÑOREGLA;
		setAreaPanel();
	}
	
	public void setAnchoAlto(float ancho, float alto)
	{
		if(ancho!=alto) throw new IllegalArgumentException("alto debe ser igual que ancho");
		else super.setAnchoAlto(ancho,alto);
		startx = getAncho()*TAMAÑOREGLA;
		starty = getAlto()*TAMAÑOREGLA;
		setAreaPanel();
	}
	
	/**
	 * areaPanel is in screen coordinates, so moving the view must rebuild it.
	 */
	public void setX(float x)	{ 	super.setX(x);	setAreaPanel(); }
	public void setY(float y)	{	super.setY(y);	setAreaPanel();	}
	public void setXY(float x,float y) {	super.setXY(x,y);setAreaPanel();		}

	private void setAreaPanel() 
	{
		// Right and bottom simplify to getX()+getAncho() and getY()+getAlto(), so the grid fills
		// everything past the margin; with a side of 500 the grid is 470 wide.
		areaPanel.set(	getX()+startx,
						getY()+starty,
						getX()+startx+(getAncho()-startx),
						getY()+starty+(getAlto()-starty) );
		// Cells are sized from the width only, which equals the height because of the square rule.
		tamCuadro 	= areaPanel.width()/Panel.ANCHO;
		// The crosshair bitmap is resized to one cell here so it fits the cells drawn afterwards.
		Assets.bMirilla.setAnchoAlto(tamCuadro,tamCuadro); // indicamos el tamaño de la mirilla
	}
	
	
	 @Override
	 public boolean touchEvent(MotionEvent event) {
	     // Multi-touch events are consumed and ignored.
	     if(event.getPointerCount()>1) return true;
	     boolean testAndset;
	     int alto = Panel.ALTO;
	     int ancho = Panel.ANCHO;
	     // se toca el pad
	    float x1 = event.getX()-getX();
	    float y1 = event.getY()-getY();
	    // convertir los valores en posiciones del panel de juego
	    touchPanelX = (int) ((x1-startx)/tamCuadro)%ancho;
	    touchPanelY = (int) ((y1-starty)/tamCuadro)%alto;
	    // si se toca la regla se cancela el movimiento del barco
	    if (x1 < startx || y1 < starty) 
	    {
	    	cancelaBarcoMovil();
	        auxBarcoEdicion = null;
	    }	     
	    switch (event.getAction()) {
	    	case MotionEvent.ACTION_DOWN: 
	    	{
	     		// mostrar mirilla
	    		ocultarMirilla = false;
	        	// si el tap se produce sobre un barco y estamos en modo edición:
	        	// edicion de barco: coger el barco al que se hace tap
	        	if(isEditMode()) 
	        	{
	            	// A ship still lifted from an earlier gesture is put back before a new one is
	            	// picked.
	            	if (auxBarcoBackup != null) {
	                    // en tap barco estando en medio de modificación
	                    cancelaBarcoMovil();
	                    auxBarcoEdicion = null;
	            	}
	            	edicionError = false;
	            	// Null when the tapped cell has no ship; dragging then moves nothing.
	            	auxBarcoEdicion = oponente.getPanelBattle().findBarcoByXY(touchPanelX, touchPanelY);
		            if(auxBarcoEdicion!=null) 
		            {
		            	// The copy is taken before removal so the original position can be
		            	// recreated if the move fails.
		            	auxBarcoBackup = new Barco(auxBarcoEdicion);
		            	oponente.getPanelBattle().eliminaBarco(auxBarcoEdicion);
		            }	     
	        	}	     
	     		break;   	    		
	    	}
	     			 
	    	// si se arrastra el dedo mostrar colocación de las nuevas casillas
	    	case MotionEvent.ACTION_MOVE:
	     		// mostrar mirilla
	    		ocultarMirilla = false;	    		
	        // avisar al listener de la casilla sobre la que está el dedo
        	if(touchPanelX != lastTouchX
        	   ||
        	   touchPanelY != lastTouchY 
	           ) // evitar que este evento vaya muy rápido
        	{
		        	// Reached only when the cell changes, so the listener and the ship get one
		        	// update per cell rather than one per move event.
		        	if(disparoListener!=null && !isEditMode()) disparoListener.onHoverCelda(touchPanelX,touchPanelY,getID());
		        	if(isEditMode()) // en modo edición
		        	{
		            	if(auxBarcoEdicion != null)  // Si hay barco seleccionado
		            	{
				           	// Only one shift per event, tested east, west, south, north in that
				           	// order: a jump from (2,2) to (3,3) in one event moves the ship east
				           	// only.
				           	if(touchPanelX>lastTouchX)
		            			auxBarcoEdicion.desplazaEste();
				           	else if(touchPanelX<lastTouchX)
		            			auxBarcoEdicion.desplazaOeste();
		            		else if(touchPanelY>lastTouchY)
		            				auxBarcoEdicion.desplazaSur();	
		            		else if(touchPanelY<lastTouchY)
		            				auxBarcoEdicion.desplazaNorte();
				           	
		            		// Checked from the first component's cell, direction and type, the
		            		// same data testAndSet places from; the ship is only marked valid or
		            		// invalid here, not placed.
		            		edicionError = !oponente.getPanelBattle()
		                    .esUbicacionValidaBarco(	auxBarcoEdicion.getComponentes().get(0).x, 
		                    							auxBarcoEdicion.getComponentes().get(0).y , 
		                    							auxBarcoEdicion.getDireccion() , 
		                    							auxBarcoEdicion.getTipo() );
		            	}    		
		        	} // fin if(isEditMode())
		        } 	
	    		break;	
	    	
				// pantalla soltada
	    	case MotionEvent.ACTION_UP:
	    		// Lanza disparo a la casilla correspondiente
	    		// enviamos el evento de ataque al PanelView listener
	    		if(disparoListener!=null && !isEditMode())
	    		{
	    			// A release over the ruler fires nothing, even though the cell value can be 0
	    			// there; the highlight is hidden either way.
	    			if (x1 >= startx && y1 >= starty) disparoListener.onCeldaSeleccionada(touchPanelX,touchPanelY,getID());
	    			// ocultar mirilla
	    			ocultarMirilla = true;
	    		}
	    		// Places the dragged ship; outside edit mode, or with no ship selected, this
	    		// returns false.
	    		testAndset = testAndSet(auxBarcoEdicion);
	    		if(testAndset == false)
		        {
	    			// A failed placement recreates the ship at its backup position, if one exists.
	    			cancelaBarcoMovil();
	    			auxBarcoEdicion = null;
		        }
	    		break;	
	    		
	    	case MotionEvent.ACTION_CANCEL:
	    		// A cancelled gesture clears the touched cell and restores any lifted ship.
	    		touchPanelX	=	touchPanelY = -1;
	            cancelaBarcoMovil();
	            auxBarcoEdicion = null;
	    		break;	    		
	     }
	     // Stored after the switch so the next event compares against this one; after a cancel
	     // both are -1.
	     lastTouchX 	= touchPanelX;
	     lastTouchY 	= touchPanelY;
	     return true;
	 }

	 /** Intentar colocar actualmente el barco en la ubicación (solo en modo edición)
	  * 
	  * @return true si pudo colocar el barco en la nueva ubicación introducido.
	  */
	 protected boolean testAndSet(Barco barco)
	 {
		 // On success the board builds a new ship from the first component's cell, direction and
		 // type rather than reinserting the Barco passed in.
		 if(!isEditMode()) return false;
		 if(barco != null)
		 {
			 boolean ret	=	oponente.getPanelBattle().
					 			esUbicacionValidaBarco(	barco.getComponentes().get(0).x, 
						                    			barco.getComponentes().get(0).y, 
						                    			barco.getDireccion(),
						                    			barco.getTipo() );
	            if(ret == true)
	            {
	            	// Clearing the backup makes later cancels do nothing, so the new position
	            	// stands.
	            	oponente.getPanelBattle().
		            creayPosicionaBarco(barco.getComponentes().get(0).x, 
		                    			barco.getComponentes().get(0).y, 
		                    			barco.getDireccion(),
		                    			barco.getTipo() );
	            	// invalidar el backup del barco en edición
	            	auxBarcoBackup = null;
	            }
	            return ret;			
		 }
		 else 
			 return false;
	 }	 

	 /** Cancelar el movimiento del barco seleccionado reposicionándolo en su ubicación
	  *  backup.
	  */
	 private void cancelaBarcoMovil()
	 {
		 // Does nothing unless a ship is lifted in edit mode; the backup is consumed, so a second
		 // call does nothing.
		 if(!isEditMode() || auxBarcoBackup== null)  return;	 
		 // A short vibration marks the ship snapping back.
		 FWCONFIG.vibrator.vibrate(3);
		 oponente.getPanelBattle().creayPosicionaBarco(	auxBarcoBackup.getComponentes().get(0).x, 
				 										auxBarcoBackup.getComponentes().get(0).y, 
				 										auxBarcoBackup.getDireccion(), 
				 										auxBarcoBackup.getTipo() );
		 auxBarcoBackup = null; // invalidar backup
	 }	
	 
	 /** Rotar el barco seleccionado (si hay alguno)
	  */
	 public void rota90Grados()
	 {
		 // Outside edit mode rotation is ignored.
		 if(!isEditMode()) return;	 
	     int 	xBarco=0,
				yBarco=0;			
	     boolean testAndset;
         // A ship left mid-move is restored first, so the lookup below finds it on the board at
         // its old place.
         if (auxBarcoBackup != null) 
         {
             cancelaBarcoMovil();
             auxBarcoEdicion = null;
         }
         
 		// The selected ship's first cell is used if there is one; otherwise the last touched cell
 		// picks the ship.
 		if(auxBarcoEdicion != null) 
 		{
 	        xBarco = auxBarcoEdicion.getComponentes().get(0).x;
 	        yBarco = auxBarcoEdicion.getComponentes().get(0).y;
 		}
		else
		{ 
	        xBarco = touchPanelX;
	        yBarco = touchPanelY;
		}
	        
         auxBarcoEdicion = oponente.getPanelBattle().
        		 findBarcoByXY(	xBarco, 
        				 		yBarco);
         // No ship at that cell means nothing to rotate.
         if(auxBarcoEdicion==null) return;
         // Removed before rotating so the validity check in testAndSet ignores its old cells.
         oponente.getPanelBattle().eliminaBarco(auxBarcoEdicion);
         auxBarcoBackup = new Barco(auxBarcoEdicion);
         auxBarcoEdicion.rota90grados();  
         testAndset = testAndSet(auxBarcoEdicion);
         // On failure the backup is recreated on the board, a copy is kept as the selection, and
         // edicionError records the failure for draw.
         if(testAndset	== false)
         {
    	     auxBarcoEdicion	= new Barco(auxBarcoBackup);
    	     cancelaBarcoMovil();
    	     auxBarcoBackup	= null;
         }
         edicionError = !testAndset;
	 }

	 /** Posicionar la mirilla en la casilla seleccionada
	 * NO LANZARÁ EL EVENTO !!!
	 * @param panelX
	 * @param panelY
	 */
	protected void setXYMirilla(int panelX, int panelY) 	{
		 // Moves the target without calling onHoverCelda or onCeldaSeleccionada and hides the row
		 // and column tint; the crosshair still shows on the cell.
		 this.touchPanelX = panelX;
		 this.touchPanelY = panelY;
		 ocultarMirilla = true;
	}
    
 	/** Lanza una animación en la casilla actual
 	 * 
 	 */
 	public void fuegoAnim(UISprite.UISpriteObserver observer) {
 		// Uses the cell in touchPanelX/Y, so the target must be set first, by touch or by
 		// setXYMirilla.
 		final UISprite ob = (UISprite) fireSpritePool.getNextObj();
 		ob.addUiSpriteObserver(observer);
        // The sprite covers three cells and starts one cell up and left, centring it on the
        // target: for column 2 it spans columns 1 to 3. Positions here omit getX() and getY(),
        // unlike draw.
        ob.setAnchoAlto(3*tamCuadro,3*tamCuadro);
        ob.setXY(startx + touchPanelX*tamCuadro-tamCuadro,
 				 starty + touchPanelY*tamCuadro-tamCuadro);
 		// Added as a child so draw paints it; its own observer removes it when the animation
 		// reports id 1.
 		this.addObjeto(ob);
 		ob.setStateAnim();
 	}	

 	/** Lanza una animación de agua en la casilla actual
 	 * 
 	 */
 	public void aguaAnim(UISprite.UISpriteObserver observer) {
 		final UISprite ob = (UISprite) waterSpritePool.getNextObj();
        // Returns silently when the pool yields no sprite.
        if(ob == null) return;
        ob.addUiSpriteObserver(observer);
        ob.setAnchoAlto(3*tamCuadro,3*tamCuadro);
        ob.setXY(startx + touchPanelX*tamCuadro-tamCuadro,
 				 starty + touchPanelY*tamCuadro-tamCuadro);
 		this.addObjeto(ob);
 		ob.setStateAnim();

         // eliminar el posible observador del último fuego lanzado
         for(int i = 0 ; i < fireSpritePool.size() ; i++)
         {
             // getNextObj is called once per pool slot, removing the parent screen's
             // fuegoSpriteObserver from each fire sprite it returns; the parent must be a
             // BattleScreen.
             UISprite ob2				= (UISprite) fireSpritePool.getNextObj();
             ob2.removeObserver(((BattleScreen)getParent()).fuegoSpriteObserver);
         }
 	}	
 	
 	
 	@Override
 	public void draw(Canvas c) {
 		super.draw(c); // se supone que no se implementó el pintado en el draw
 				
 		float y=0,x=0;
 		float desx=-1;
 		float tamReglaTextoY;
 		int i = 0;
        int alto = Panel.ALTO;
        int ancho = Panel.ANCHO;
 		// primero pintamos marco borde exterior
 		c.drawRect(areaPanel,paint);
 		// pintamos marco de cada casilla
		for(int fila=0;fila<alto;fila++)
		{
			// First pass: the outline of every cell, over the outer frame.
			y 			= 			getY()+starty+tamCuadro*fila;
		
			for(int columna=0;columna<ancho;columna++)
			{
				x 	=		getX()+startx+tamCuadro*columna;
				r.set(x,y,x+tamCuadro,y+tamCuadro);
				c.drawRect(r,paint);
			}
		}

		// pintamos barcos y teñimos mostrando los disparos realizados
		for(int fila=0;fila<alto;fila++)
		{
			// Second pass: contents, target highlight and ruler labels per cell. After each row's
			// inner loop r still holds that row's last cell, so its centerY places the row letter.
			y 			= 			getY()+starty+(tamCuadro*fila);
		
			for(int columna=0;columna<ancho;columna++)
			{
				x 	=		getX()+startx+(tamCuadro*columna);
				
				r.set(	x,
						y,
						getX()+startx+(tamCuadro*columna)+tamCuadro,
						getY()+starty+(tamCuadro*fila)+tamCuadro );
		        // Water marks are inset 8 pixels on every side of the cell.
		        rAgua.set(	getX()+startx+(tamCuadro*columna)+8,
				        getY()+starty+(tamCuadro*fila)+8,
				        getX()+startx+(tamCuadro*columna)-4+tamCuadro-4,
				        getY()+starty+(tamCuadro*fila)-4+tamCuadro-4 );

	            // pintar barco o marca agua
	            if(oponente != null) 
	            {
	            	// The board is read as getCuadro(columna, fila), column first.
	            	Cuadro cuadroJuego = oponente.getPanelBattle()
	            								.getPanel()
	            								.getCuadro(columna, fila);
	                if(cuadroJuego instanceof CuadroBarco) 
	                {
		                // Ships show when uncovered mode is on or the cell has been shot; water
		                // shows only once shot.
		                if(isModoDescubierto() || ((CuadroJuego)cuadroJuego).lanzado())
		                	((CuadroBarco)cuadroJuego).draw(c, r, paintBarco,isModoDescubierto());
	                } else if(cuadroJuego instanceof CuadroAgua)
	                {
	                	if( ((CuadroJuego)cuadroJuego).lanzado())
			        		c.drawBitmap(Assets.agua.getImage(), null, rAgua, paintAgua);
	                }
	            }
	            
	            // si fila o columna coinciden pintamos TOUCH
	            if(isEditMode()==false 
	               && 
	               (	 touchPanelX == columna  
	                    ||
	        			 touchPanelY == fila)	            
	               ) 
	            {
			        // Outside edit mode the whole row and column of the target are tinted unless
			        // hidden; the crosshair bitmap marks their crossing cell either way.
			        if(ocultarMirilla == false)
			        	// mirilla visible
			        	c.drawRect(r, paintTouch);
	                if( touchPanelX == columna  &&
	        			touchPanelY == fila  
	                    ) 
	                {
	    		        c.drawBitmap(Assets.bMirilla.getImage(), null, r, null);		        
	                }
	            }

				// pintamos ORDENADAS (1 2 3 4 5 6 7 8 9 10)
		       	desx			= 	(columna+1)>9?19:7;
		 		// Numbers shift left 19 pixels for two digits and 7 for one so they sit roughly
		 		// centred over each column, at 65% of the top margin's height.
		 		tamReglaTextoY 	= 	getY()+starty*.65f;	
		 		c.drawText(String.valueOf(columna+1), r.centerX()-desx, tamReglaTextoY, paint);
			}
		 	// pintamos ABSISAS (A B C D E ...    Y I J K L) 
		 	c.drawText(CodeHelper.getletraReglaByIdx(fila), 
		 			   getX()+2, 
		 			   r.centerY()+9,
		 			   paint);
		}

		/** Pintamos objetos no sprites del PanelView
		 */
		int size = getNumHijosDirectos();
		// Children such as the fire and water sprites are drawn here, after the grid, because
		// setWillNotDrawChildren stops the framework from drawing them.
		for(; i < size; i++)
		{
			Objeto obj = getHijoDirecto(i);
			if(obj!=null && obj.isPintable())
					obj.draw(c);		
		}
		/** Pintado de Edición
		 */
		// Si es modo edicion pintar barco en edicion
		if(oponente != null && isEditMode()) 
		{
			// The lifted ship is drawn separately because it is not on the board while it is being
			// moved.
			if(auxBarcoEdicion != null) // Si hay barco seleccionado
			{
				for(CuadroBarco cuadBarco : auxBarcoEdicion.getComponentes())
				{
					// Cells dragged off the board are skipped rather than drawn in the margin.
					if(	cuadBarco.x < 0 
						|| 
						cuadBarco.x > oponente.getDimensionesPanelBattle().x-1
						 	||
						cuadBarco.y < 0 
						|| 
						cuadBarco.y > oponente.getDimensionesPanelBattle().y-1 ) continue;
	                r.set(	getX()+startx+(cuadBarco.x*tamCuadro),
				            getY()+starty+(cuadBarco.y*tamCuadro),
				            getX()+startx+(cuadBarco.x*tamCuadro)+tamCuadro,
				            getY()+starty+(cuadBarco.y*tamCuadro)+tamCuadro );	
			        cuadBarco.draw(c, r,paintBarco,isModoDescubierto());
			    }
			    // The ship's surrounding cells are drawn as water, or as error tiles when the
			    // position is invalid; r is set before the bounds test but only used after it.
			    for( Point p : oponente.getPanelBattle().getListaEnvolventesBarco(auxBarcoEdicion))
			    {
		        	r.set(	getX()+startx+(p.x*tamCuadro),
				            getY()+starty+(p.y*tamCuadro),
				            getX()+startx+(p.x*tamCuadro)+tamCuadro,
				            getY()+starty+(p.y*tamCuadro)+tamCuadro );						    	
		
	                if(p.x < 0 || p.x > oponente.getDimensionesPanelBattle().x-1
	                	||
	                	p.y < 0 || p.y > oponente.getDimensionesPanelBattle().y-1) continue;
			
		        	if(edicionError == false)
		        		c.drawBitmap(Assets.agua.getImage(), null, r, paintAgua);	
		        	else
				        c.drawBitmap(Assets.aguaerror.getImage(), null, r, paintEdicionError);			    				    	
				}				
		    }		
		}
 	}
 	
 	/** Indicar si si se puede salir del panel de edición de barco
 	 * 
 	 * @param tipoBarcosRequerido
 	 */
 	public boolean	validaEdicion(int tipoBarcosRequerido)
 	{
 		// Returns true only in edit mode and only when the board's current ship count equals the
 		// argument.
 		if(isEditMode()==false)
 		{
 			Log.i("PanelViewScreen:"," ValidaEdicion no funciona si no estás en modo edición");
 			return false;
 		}
 		if(oponente.getPanelBattle().getNumerobarcosActuales() == tipoBarcosRequerido) 
 			return true; 
 		return false;
 	}
 	
}
