/*
 * Keeps one player's Battleship board: a square grid of water and ship squares plus the list of
 * ships placed on it. Ships are placed at given or random positions, each with a one-square water
 * border, and shots are resolved into water, hit or hit-and-sunk. When the opponent reports a sunk
 * ship, the squares around it are marked as shot and passed to a listener. The layout can be saved
 * to and loaded from an XML file in the app's files directory, or packed into bytes and grouped
 * back into ships. One of the inicializaPanel methods must run before any other method, because
 * the ship list only exists after inicializaPanelNaked.
 */
package com.seltanor.battleship;

import android.graphics.Point;
import android.util.Log;

import com.seltanor.Panel.Cuadro;
import com.seltanor.Panel.Panel;
import com.seltanor.Panel.TipoFicha;
import com.seltanor.Panel.TipoVector;
import com.seltanor.battleship.Enums.TipoBarco;
import com.seltanor.battleship.Enums.TipoDaño;
import com.seltanor.battleship.Enums.TipoResultado;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import prueba.com.harokolibs4.Framework.UI.FWCONFIG;

/**
 * The board also observes the opponent's answers, so a sunk-ship reply can mark the border around
 * that ship.
 */
public class PanelBattle extends Panel implements Oponente.RespuestaOponenteObserver {
    private int ID =0;
    private Dimensiones dimensionActual;
    /**
     * Null until inicializaPanelNaked runs; the constructor does not create it, so the ship
     * counters and lookups need an initialising call first.
     */
    private List<Barco> lBarcos;
    /**
     * One generator per board, shared by every random placement attempt.
     */
    private Random rnd;

    private PanelInformationListener panelInformationListener;

    /**
     * Side length of the square board: 8, 10 or 15 squares per side, passed to Panel as both width
     * and height.
     */
    public enum Dimensiones{
        REDUCIDO(8),
        CLASICO(10),
        EXTENDIDO(15);

        private int value;
        Dimensiones(int value){
            this.value=value;
        };
    }

    /**
     * Returns the side length, for example 10 for CLASICO, not the enum constant.
     */
    public int getDimensionActual() {
        return dimensionActual.value;
    }
    public PanelBattle(Dimensiones dimension){
        super(dimension.value,dimension.value);
        this.dimensionActual = dimension;
        rnd = new Random();
    }

	public int getID() {
		return ID;
	}

	void setID(int iD) {
		ID = iD;
	}

    public PanelInformationListener getPanelInformationListener() {
        return panelInformationListener;
    }

    public void setPanelInformationListener(PanelInformationListener panelInformationListener) {
        this.panelInformationListener = panelInformationListener;
    }


    public interface PanelInformationListener {
        void onInvalidarContiguasAtocadoyHundido(List<Point> lCuadrosEnvolventes);
    }

    /**
     * The grid is indexed panel[row][column], that is panel[y][x], while each square is built with
     * (x, y) = (c, f); every placement and removal below keeps this order.
     */
    void inicializaPanelNaked(){
        for (int f=0;f<ALTO;f++)
            for (int c=0;c<ANCHO;c++){
                panel[f][c] = new CuadroAgua(c,f,TipoFicha.AGUA);
            }

        lBarcos = new ArrayList<Barco>();
    }
	
    void inicializaPanelConBarcos(List<Barco> lst){
        inicializaPanelNaked();
        for(Barco b:lst){
            // Each ship is recreated from its first square plus getDireccion() and getTipo(). Its
            // squares and id come fresh from creayPosicionaBarco, and each square takes the hit
            // flag of the square in the same place of the given ship. A ship that no longer fits
            // is left out.
            if (creayPosicionaBarco(b.getComponentes().get(0).x,b.getComponentes().get(0).y,b.getDireccion(),b.getTipo()))
                for (int i=0;i<b.getComponentes().size();i++)
                    lBarcos.get(lBarcos.size()-1).getComponentes().get(i).setLanzado(b.getComponentes().get(i).lanzado());
        }
    }

    void inicializaPanelconBarcosRandom(){

        boolean bRes= false;
        // Retries the whole layout until the ACORAZADO (and on the extended board each ship after it) could be placed
        do{
            // The board is emptied on every retry, so ships from a failed layout never remain.
            inicializaPanelNaked();
            creayPosicionaBarcoRandomXY(TipoBarco.LANCHA);
            creayPosicionaBarcoRandomXY(TipoBarco.LANCHA);
            creayPosicionaBarcoRandomXY(TipoBarco.LANCHA);

            creayPosicionaBarcoRandomXY(TipoBarco.CORBETA);
            creayPosicionaBarcoRandomXY(TipoBarco.CORBETA);

            creayPosicionaBarcoRandomXY(TipoBarco.FRAGATA);
            creayPosicionaBarcoRandomXY(TipoBarco.FRAGATA);

            if(dimensionActual == Dimensiones.CLASICO || dimensionActual == Dimensiones.EXTENDIDO){
                creayPosicionaBarcoRandomXY(TipoBarco.LANCHA);
                creayPosicionaBarcoRandomXY(TipoBarco.CORBETA);
            }

            bRes= creayPosicionaBarcoRandomXY(TipoBarco.ACORAZADO);

            // On the extended board, every ship placed after it also decides the retry.
            if(dimensionActual == Dimensiones.EXTENDIDO){
                bRes&= creayPosicionaBarcoRandomXY(TipoBarco.CORBETA);
                bRes&= creayPosicionaBarcoRandomXY(TipoBarco.FRAGATA);
                bRes&= creayPosicionaBarcoRandomXY(TipoBarco.FRAGATA);

                bRes&= creayPosicionaBarcoRandomXY(TipoBarco.ACORAZADO);
                bRes&= creayPosicionaBarcoRandomXY(TipoBarco.SUPERDESTRUCTOR);
            }

        }while (!bRes);
    }


    /**
     * Returns null for coordinates off the board or for a water square.
     */
    Barco findBarcoByXY(int x,int y){
        if (x < 0)
            return null;

        if (y < 0)
            return null;

        if(x > ANCHO-1)
            return null;

        if (y > ALTO-1)
            return null;

        Cuadro cuadroActual =getCuadro(x,y);

        // The ship is looked up in lBarcos by the square's ship id, so the result is the listed
        // ship with that id rather than the object linked from the square.
        if (cuadroActual instanceof CuadroBarco){

            int idActual = ((CuadroBarco) cuadroActual).getBarco().getId();

            for(Barco bFor:lBarcos) {
                if (bFor.getId() == idActual)
                    return bFor;
            }

        }

        return null;
    }

    /**
     * Only the ship's own squares become water again; the water border around it is untouched, and
     * a ship not in the list only logs a message.
     */
    void eliminaBarco(Barco _aRemover){
        if(_aRemover == null)
            return;

        if (lBarcos.contains(_aRemover)){
            for(Cuadro c:_aRemover.getComponentes()){
                panel[c.y][c.x] = new CuadroAgua(c.x,c.y,TipoFicha.AGUA);
            }

            lBarcos.remove(_aRemover);
        }else {
            System.out.println("El barco indicado no existe en el panel");
        }
    }

    /**
     * Tries up to 1200 random origins and directions; each failed attempt changes nothing, so a
     * false result leaves the board as it was.
     */
    boolean creayPosicionaBarcoRandomXY(TipoBarco _tipo){
        boolean bok = false;
        int intentos =0;
        while (!bok && intentos < 1200){
            intentos++;
            int x =rnd.nextInt(ANCHO);
            int y =rnd.nextInt(ALTO);
            // Picks one of the first two TipoVector constants, which are taken as the two
            // directions.
            int d = rnd.nextInt(2);
            TipoVector vector =TipoVector.values()[d];
            bok = creayPosicionaBarco(x,y,vector,_tipo);
        }

        if(bok)
            return true;

        return false;
    }

    /**
     * Ids grow from the last listed ship: an empty list gives 1, and after ships with ids 1 and 2
     * the next is 3.
     */
    private int obtenBarcoId(){
        int id=1;

        if (lBarcos.size() > 0){
            id = 1 + lBarcos.get(lBarcos.size()-1).getId();
        }
        return id;
    }

    /**
     * The ship's length is the type's ordinal plus one, so the first TipoBarco constant is one
     * square long. The squares are created in increasing x (horizontal) or y (vertical) order,
     * which getListaEnvolventesBarco relies on for the first and last square. Returns false and
     * changes nothing when the position is not valid.
     */
    boolean creayPosicionaBarco(int x, int y, TipoVector vector,TipoBarco _aCrear){
        Barco nuevoBarco = new Barco();
        int longitudBarco = _aCrear.ordinal() + 1;
        if (esUbicacionValidaBarco(x,y,vector,_aCrear)) {
            if (vector.equals(TipoVector.HORIZONTAL)) {
                for (int i = x; i < (x + longitudBarco); i++) {
                    CuadroBarco cubaActual = new CuadroBarco(i, y, TipoFicha.BARCO);

                    cubaActual.setBarco(nuevoBarco);
                    panel[y][i] = cubaActual;
                    nuevoBarco.addComponente(cubaActual);
                }

            }else if (vector.equals(TipoVector.VERTICAL)){
                for (int j = y; j < y+longitudBarco; j++) {
                    CuadroBarco cubaActual = new CuadroBarco(x, j, TipoFicha.BARCO);
                    cubaActual.setBarco(nuevoBarco);
                    panel[j][x] = cubaActual;
                    nuevoBarco.addComponente(cubaActual);
                }
            }
            // The id is set after the squares are linked to the ship; the squares hold the ship
            // object, so they see the id through it.
            nuevoBarco.setId(obtenBarcoId());
            nuevoBarco.bloquea();
            lBarcos.add(nuevoBarco);
            return true;

        }else{

            return false;
        }
    }
    /**
     * The origin and the far end must both be on the board. A length-4 horizontal ship at x=7 on a
     * 10-wide board ends at x=10 and is refused.
     */
    boolean esUbicacionValidaBarco(int x,int y,TipoVector vector,TipoBarco barco){
        int longitudBarco = barco.ordinal()+1;

        if (x < 0 || x > ANCHO-1 || y < 0 ||y > ALTO-1)
            return false;
        if (vector.equals(TipoVector.HORIZONTAL)){
            if (((longitudBarco-1) + x) > ANCHO-1)
                return false;
        }else if (vector.equals(TipoVector.VERTICAL)){
            if (((longitudBarco-1) + y) > ALTO-1)
                return false;
        }

        // The ship plus a one-square border around it must be water
        int yInicio = y-1;
        int xInicio = x-1;
        // Rows yInicio..yInicio+2 and columns xInicio..xInicio+longitudBarco for a horizontal ship, transposed for a
        // vertical one. A length-3 horizontal ship at x=2, y=5 checks rows 4..6 and columns 1..5.
        // Cells off the board are skipped, so ships may touch the edge.
        for (int j=yInicio;j<(yInicio + ((vector == TipoVector.HORIZONTAL)? 2 : (2 + (longitudBarco-1))))+1;j++){
            for (int i=xInicio;i<(xInicio+ ((vector == TipoVector.HORIZONTAL)? (2+(longitudBarco-1)) : 2))+1;i++){

                 if(i>=0 && i<ANCHO)
                     if (j>=0 && j<ALTO)
                         if (!(getCuadro(i,j) instanceof CuadroAgua))
                            return false;
            }
        }
	    return true;
    }

    /**
     * Returns null, after a vibration, when the square was already shot, so callers must handle a
     * null result.
     */
    TipoResultado lanza(int x, int y){

		
    	Cuadro cuadro = getCuadro(x, y);

        // Every square is cast to CuadroJuego, so both water and ship squares must extend it.
        CuadroJuego c = (CuadroJuego) cuadro;

        if (c.lanzado()){
            FWCONFIG.vibra(CodeHelper.milisegundosVibracion);
            return null;
        }

        // The square is marked before the damage check, so the shot being resolved already counts
        // when getTipoDañoActual() is read, and the last square hit gives TOCADOYHUNDIDO.
        c.setLanzado(true);

        if (cuadro instanceof CuadroBarco){
            CuadroBarco cubaActual = (CuadroBarco) cuadro;
            if (cubaActual.getBarco().getTipoDañoActual().equals(TipoDaño.HUNDIDO))
                return TipoResultado.TOCADOYHUNDIDO;
            else 
                return TipoResultado.TOCADO;
        }else {
            return TipoResultado.AGUA; 
        }
    }

	@Override
	public void onRespuestaOponenteObserver(int x, int y, TipoResultado res,
			int turnos, Oponente.EstadoPartida estadoPartida) {

        List<Point> contiguas = new ArrayList<Point>();

        // Nothing is marked unless a listener is set, the reply is TOCADOYHUNDIDO and the square
        // at (x, y) holds a ship.
        if (panelInformationListener != null){
            if(res.equals(TipoResultado.TOCADOYHUNDIDO)){
	            	if (getCuadro(x, y) instanceof CuadroBarco){
                    List<Point> lCuadrosEnvolventes = getListaEnvolventesBarco(((CuadroBarco) getCuadro(x,y)).getBarco());
                    for (Point p:lCuadrosEnvolventes){
                        // Border points can lie off the board; only those on it are marked as
                        // shot, but the listener gets the full list.
                        if ((p.x >= 0 && p.x < ANCHO)&& (p.y >= 0 && p.y < ALTO)){
                            ((CuadroJuego) getCuadro(p.x,p.y)).setLanzado(true);
                        }
                    }
                    panelInformationListener.onInvalidarContiguasAtocadoyHundido(lCuadrosEnvolventes);
                }

            }
        }
	}

    @Override
	public void onPartidaCanceladaObserver(Oponente oponente) {
	}

    /**
     * Returns the ring of squares touching the ship, including points off the board. For a
     * length-n ship this is 2n + 6 points: three beyond each end and two beside each square. A
     * horizontal length-3 ship at (2,5)..(4,5) gives x=1 and x=5 for rows 4..6 plus (2..4, 4) and
     * (2..4, 6), 12 points. A one-square ship is both first and last, so it gets all 8 neighbours.
     */
    public List<Point> getListaEnvolventesBarco(Barco barco){
        List<Point> res = new ArrayList<Point>();
        if (barco.getDireccion().equals(TipoVector.HORIZONTAL)){
            for (int i=0;i<barco.getComponentes().size();i++){
                CuadroBarco cubaAtratar = barco.getComponentes().get(i);

                if (i == 0){
                    res.add(new Point(cubaAtratar.x -1, cubaAtratar.y -1));
                    res.add(new Point(cubaAtratar.x -1, cubaAtratar.y));
                    res.add(new Point(cubaAtratar.x -1, cubaAtratar.y+1));

                }

                if (i == barco.getComponentes().size()-1){
                    res.add(new Point(cubaAtratar.x +1, cubaAtratar.y -1));
                    res.add(new Point(cubaAtratar.x +1, cubaAtratar.y));
                    res.add(new Point(cubaAtratar.x +1, cubaAtratar.y +1));
                }

                res.add(new Point(cubaAtratar.x, cubaAtratar.y -1));
                res.add(new Point(cubaAtratar.x, cubaAtratar.y +1));
            }
        }else if(barco.getDireccion().equals(TipoVector.VERTICAL)){
            for (int i=0;i<barco.getComponentes().size();i++){
                CuadroBarco cubaAtratar = barco.getComponentes().get(i);

                if (i == 0) {
                    res.add(new Point(cubaAtratar.x - 1, cubaAtratar.y - 1));
                    res.add(new Point(cubaAtratar.x, cubaAtratar.y - 1));
                    res.add(new Point(cubaAtratar.x + 1, cubaAtratar.y - 1));
                }

                if (i == barco.getComponentes().size()-1) {
                    res.add(new Point(cubaAtratar.x - 1, cubaAtratar.y + 1));
                    res.add(new Point(cubaAtratar.x, cubaAtratar.y + 1));
                    res.add(new Point(cubaAtratar.x + 1, cubaAtratar.y + 1));
                }

                res.add(new Point(cubaAtratar.x - 1, cubaAtratar.y));
                res.add(new Point(cubaAtratar.x + 1, cubaAtratar.y));
            }
        }
        return res;
    }

    public int getNumerobarcosActuales(){
        return lBarcos.size();
    }

    public int getNumeroBarcosIniciales(){
        return lBarcos.size();
    }
    /**
     * A ship counts when getTipoDañoActual() reports HUNDIDO.
     */
    public int getNumeroBarcosHundidos(){
        int res =0;
        for (Barco b:lBarcos){
            if(b.getTipoDañoActual().equals(TipoDaño.HUNDIDO)){
                res++;
            }
        }
        return res;
    }

	/**
	 * Reads the XML written by guardaContenidoEnArchivo from the app's files directory. Any
	 * exception, including a missing file, a missing attribute or a non-numeric value, falls back
	 * to a random layout instead of reaching the caller.
	 */
	public void cargaContenidoDeArchivo(String _nombreArchivo){
		List<Barco> lBarcosAux = new ArrayList<Barco>();
    	try {
		
        	File file = new File(FWCONFIG.context.getFilesDir().getPath()+"/"+_nombreArchivo);
        	DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        	DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
        	Document docInput = dBuilder.parse(file);
        	 
        	docInput.getDocumentElement().normalize();
        
        	Node panel = docInput.getElementsByTagName(CodeHelper.xml_tag_panel).item(0);
        	Element descriptor = (Element) panel;
        	String sAlto = descriptor.getAttribute(CodeHelper.xml_tag_alto) ;
        	String sAncho = descriptor.getAttribute(CodeHelper.xml_tag_ancho) ;
        	int alto = Integer.valueOf(sAlto).intValue();
        	int ancho = Integer.valueOf(sAncho).intValue();
		
		
        	NodeList nl_barco = docInput.getElementsByTagName(CodeHelper.xml_tag_barco);

        	for (int i_barco =0; i_barco < nl_barco.getLength();i_barco++){

        		Node barco = nl_barco.item(i_barco);

        		Barco barCurrent = new Barco();
        		// Each ship's addComponente calls are bracketed by desbloquea() and bloquea(), the
        		// same state creayPosicionaBarco leaves a ship in after bloquea().
        		barCurrent.desbloquea();
        		if (barco.getNodeType() == Node.ELEMENT_NODE){
        			Element barco_e = (Element) barco;

        			barCurrent.setId(Integer.valueOf(barco_e.getAttribute(CodeHelper.xml_tag_id)));
        			NodeList nl_cuadro = barco_e.getElementsByTagName(CodeHelper.xml_tag_cuadro);

        			for (int i_cuadro=0;i_cuadro<nl_cuadro.getLength();i_cuadro++){

        				// Every square starts at (0,0) and not hit, and takes its coordinates and
        				// tocado flag from the element; a non-element node is skipped.
        				CuadroBarco cbCurrent = new CuadroBarco(0,0,TipoFicha.BARCO);
        				cbCurrent.setBarco(barCurrent);
        				cbCurrent.setLanzado(false);

        				Node cuadro = nl_cuadro.item(i_cuadro);
        				if (cuadro.getNodeType() == Node.ELEMENT_NODE){
        					Element cuadro_e = (Element) cuadro;
        					cbCurrent.x = Integer.valueOf(cuadro_e.getAttribute(CodeHelper.xml_tag_x));
        					cbCurrent.y = Integer.valueOf(cuadro_e.getAttribute(CodeHelper.xml_tag_y));

        					cbCurrent.setLanzado(Boolean.parseBoolean(cuadro_e.getAttribute(CodeHelper.xml_tag_tocado)));
        					cbCurrent.valor = TipoFicha.BARCO;
        					barCurrent.addComponente(cbCurrent);
        				}
        			}

        			barCurrent.bloquea();
        		}
			
        		lBarcosAux.add(barCurrent)	;
        	}

            // The ships are rebuilt through creayPosicionaBarco, so the board gets fresh ids from
            // 1 upwards rather than the ids read from the file, and a ship that overlaps or
            // touches an earlier one is dropped.
            inicializaPanelConBarcos(lBarcosAux);
		
    	}catch (Exception e) {
        	e.printStackTrace();
            inicializaPanelconBarcosRandom();
            Log.i("PannelBatle", "No se se ha podido cargar el archivo");
    	}
	}	

	/**
	 * Writes harokoBattle > panel (alto, ancho, and an id from the current time in milliseconds) >
	 * barcos > one barco per ship (id, longitud) > one cuadro per square (x, y, tocado). Only ship
	 * squares are stored, so shots on water are not saved. Parser and transformer errors are
	 * printed and the file is left unwritten.
	 */
	public void guardaContenidoEnArchivo(String _nombreArchivo){
		
		try {        	 
        	DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        	DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
 
        	Document doc = docBuilder.newDocument();
        	
			Element harokoElem = doc.createElement(CodeHelper.xml_tag_harokoBattle);
			doc.appendChild(harokoElem);
			
        	Element rootElement = doc.createElement(CodeHelper.xml_tag_panel);
        	harokoElem.appendChild(rootElement);
        	rootElement.setAttribute(CodeHelper.xml_tag_alto, String.valueOf(ALTO));
        	rootElement.setAttribute(CodeHelper.xml_tag_ancho, String.valueOf(ANCHO));
        	rootElement.setAttribute("id", String.valueOf(System.currentTimeMillis()));
        	
        	
        	
        	Element barcosElem = doc.createElement(CodeHelper.xml_tag_barcos);
        	rootElement.appendChild(barcosElem);
        	
        	for(Barco b: lBarcos){
        		
        		Element barco_e = doc.createElement(CodeHelper.xml_tag_barco);
        		barco_e.setAttribute(CodeHelper.xml_tag_id, String.valueOf(b.getId()));
        		barco_e.setAttribute(CodeHelper.xml_tag_longitud, String.valueOf(b.getComponentes().size()));
        		
        		for (CuadroBarco cb:b.getComponentes()){
        			Element cuadro_e = doc.createElement(CodeHelper.xml_tag_cuadro);
        			cuadro_e.setAttribute(CodeHelper.xml_tag_x, String.valueOf(cb.x));
        			cuadro_e.setAttribute(CodeHelper.xml_tag_y, String.valueOf(cb.y));
        			cuadro_e.setAttribute(CodeHelper.xml_tag_tocado, String.valueOf(cb.lanzado()));
        			barco_e.appendChild(cuadro_e);
        		}
        		barcosElem.appendChild(barco_e);
        		
        	}
 
        	TransformerFactory transformerFactory = TransformerFactory.newInstance();
        	Transformer transformer = transformerFactory.newTransformer();
        	DOMSource source = new DOMSource(doc);
        	StreamResult result = new StreamResult(new File(FWCONFIG.context.getFilesDir().getPath()+"/"+_nombreArchivo));
 
 
        	transformer.transform(source, result);
 
        	
    	  } catch (ParserConfigurationException pce) {
        	pce.printStackTrace();
          } catch (TransformerException tfe) {
        	tfe.printStackTrace();
          }		
	}

    // Three bytes per square: x, y and the owning ship's id
    public byte[] getBytesFromBarcos(){
        // Ships follow list order and squares follow each ship's component order. Two ships of 1
        // and 2 squares give 9 bytes. Each value is cast to a signed byte, so an id above 127 is
        // stored as a negative value.
        int iIndex =0;
        int iTotal = 0;
        for (Barco barco:lBarcos){
            iTotal+=barco.getComponentes().size();
        }
        byte[] data = new byte[iTotal*3];
        for(Barco barcoActual:lBarcos){
            for (Cuadro cuadro:barcoActual.getComponentes()){
                data[iIndex++] = (byte)cuadro.x;
                data[iIndex++] = (byte)cuadro.y;
                data[iIndex++] = (byte)barcoActual.getId();
            }
        }


        return data;
    }

    /**
     * Reads the layout of getBytesFromBarcos in groups of three; the two increments inside the
     * constructor call read x and y, the square takes the id, and the loop's own increment moves
     * to the next group. A length that is not a multiple of three fails with an index error.
     */
    public List<Barco> getBarcosFromBytes(byte[] bytes){

        List<CuadroBarco> lMaraña = new ArrayList<CuadroBarco>();
        List<Barco> lBarcosActuales = new ArrayList<Barco>();

        for(int i=0;i<bytes.length;i++){

            CuadroBarco cb = new CuadroBarco(bytes[i++],bytes[i++],TipoFicha.BARCO);
            cb.setId(bytes[i]);
            lMaraña.add(cb);
        }
        // Group the squares by ship id
        while (lMaraña.size() >0){

            // The first remaining square starts a ship and gathers every other square with the
            // same id, so ships come out in order of first appearance and squares keep their byte
            // order.
            CuadroBarco cActual = lMaraña.get(0);
            Barco barco = new Barco();
            barco.addComponente(new CuadroBarco(cActual));
            lMaraña.remove(cActual);
                for(int i=0;i<lMaraña.size();i++){
                    CuadroBarco c2 = lMaraña.get(i);
                    if (cActual.getId() == c2.getId()){
                        barco.addComponente(new CuadroBarco(c2));
                        lMaraña.remove(c2);
                        // Removing from the list shifts later entries down, so the scan restarts
                        // from the first element after each match.
                        i=-1;
                    }
                }
                barco.setId(cActual.getId());
                lBarcosActuales.add(barco);
        }
        return  lBarcosActuales;
    }

    public void fromBytes(byte[] datos){

    }
}
