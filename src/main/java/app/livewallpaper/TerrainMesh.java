package app.livewallpaper;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

import java.nio.FloatBuffer;

/** A terrain as defined by a height map. Renders the terrain as a mesh of indexed triangles.
 * 
 *
 */
public class TerrainMesh {
	/** the base height at which the terrain will be rendered, defined in world units **/
	public float baseHeight = 0;

	/** the mesh **/
	public Mesh mesh;	

	/** the texture mapped onto the terrain **/
	public Texture texture;

	/** height and mask data **/
	public float[][] heights, mask;

	/** the number of horizontal and vertical divisions of the terrain grid. an x-division will result in x + 1 vertices **/
	public short divisionsX = 42, divisionsY = 25;

	/** the shader used to render the terrain **/
	public ShaderProgram shaderProgram;

	/** the origin of the grid in world units **/
	public float originX, originY;

	/** whether the buffer should be mapped directly or not **/
	public boolean bufferMapped = true;

	/** the vertices array interleaving x, y, z and the texture coordinates **/
	public float[] vertices;

	/** plane and points for intersection computation **/
	public Plane plane;
	public Vector3 hitPoint = new Vector3();
	public Vector2 touchPoint = new Vector2();

	public float amplitude;

	/** whether the last vertex update found no neighbouring heights differing by more than 0.05 **/
	public boolean settled = false;

	public boolean brushing = false;

	/** set by the renderer's pause() and resume(); while true the simulation does not advance **/
	public boolean paused = false;

	/** simulation time not yet consumed by the renderer's fixed steps **/
	public float timeAccumulator;

	/** Creates a new TerrainMesh
	 * 
	 * @param height the height at which to render the terrain
	 * @param xFrom the left x coordinate in world units
	 * @param yFrom the bottom y coordinate in world units
	 * @param numVerticesX the number of divisions on the x-axis
	 * @param numVerticesY the number of divisions on the y-axis
	 * @param texture the texture mapped onto the terrain */
	public TerrainMesh (float height, float xFrom, float yFrom, 
		short numVerticesX, short numVerticesY, 
		Texture texture) {
		String vertexShader = "#ifdef GL_ES\n"
			+ "#define LOWP lowp\n" //
			+ "precision mediump float;\n" //
			+ "#else\n" //
			+ "#define LOWP \n" //
			+ "#endif\n";

		vertexShader = vertexShader + "attribute vec4 a_position;\n";

		for (int i = 0; i < 1; i++) {
			// The single pass yields a_texCoord0, which must match the attribute alias given to
			// the mesh below.
			vertexShader = vertexShader + "attribute vec2 a_texCoord" + i + ";\n";
		}

		vertexShader += "uniform mat4 u_projectionViewMatrix;\n";
		vertexShader += "";

		for (int i = 0; i < 1; i++) {
			vertexShader = vertexShader + "varying vec2 v_tex" + i + ";\n";
		}
		vertexShader = vertexShader + "void main() {\n" + "   gl_Position = u_projectionViewMatrix * a_position;\n";

		for (int i = 0; i < 1; i++) {
			vertexShader = vertexShader + "   v_tex" + i + " = a_texCoord" + i + ";\n";
		}

		vertexShader = vertexShader + "}\n";

		String fragmentShader = "#ifdef GL_ES\n"
			+ "#define LOWP lowp\n"
			+ "precision mediump float;\n"
			+ "#else\n"
			+ "#define LOWP \n"
			+ "#endif\n";

		for (int i = 0; i < 1; i++) {
			fragmentShader = fragmentShader + "varying vec2 v_tex" + i + ";\n";
		}
		for (int i = 0; i < 1; i++) {
			fragmentShader = fragmentShader + "uniform sampler2D u_texture" + i + ";\n";
		}

		fragmentShader += "uniform vec4 u_color;\n";
		fragmentShader += "uniform int u_texture;\n";

		// An all-zero u_color draws half-transparent red, any other value draws that colour. The
		// int uniform u_texture is separate from the sampler u_texture0 and turns sampling on only
		// when it equals 1.
		fragmentShader = fragmentShader + "void main() {\n"
			+ " if (u_color.r == 0.0 && u_color.g == 0.0 && u_color.b == 0.0 && u_color.a == 0.0 ) { \n"
			+ " gl_FragColor = vec4(1, 0, 0, 0.5);\n"
			+ "} else { \n"
			+ " gl_FragColor = u_color; \n"
			+ "}";
		// The if/else above is closed but main is still open; this statement and the closing brace
		// appended at the end finish it, so the tint is always multiplied by the texture term.
		fragmentShader += " gl_FragColor = gl_FragColor * ";

		for (int i = 0; i < 1; i++) {
			String texName = "u_texture" + i;
			String texCoord = "v_tex" + i;
			fragmentShader = fragmentShader + " (u_texture == 1 ? texture2D(" + texName + ", " + " " + texCoord + ") : vec4(1,1,1,1))";
			if (i != 0) {
				fragmentShader += "*";
			}
		}

		fragmentShader += ";\n}";

		// compile the shader
		shaderProgram = new ShaderProgram(vertexShader, fragmentShader);
		if (!shaderProgram.isCompiled()) throw new IllegalArgumentException("Couldn't compile shader: " + shaderProgram.getLog());

		updatePlane(height);

		this.texture = texture;
		texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		originX = xFrom;
		originY = yFrom;
		this.divisionsX = numVerticesX;
		this.divisionsY = numVerticesY;
		// Indexed [x][y] with one entry per vertex, hence the extra row and column.
		this.mask = new float[this.divisionsX + 1][this.divisionsY + 1];
		this.heights = new float[this.divisionsX + 1][this.divisionsY + 1];

		// generates the mesh indices, we need 6 indices per quad, as each quad consists of 2 triangles
		int numSquads = this.divisionsX * this.divisionsY;
		// For a 42 x 25 grid this is 1050 quads, 6300 indices and 43 * 26 = 1118 vertices.
		int numFaces = numSquads * 6;
		int numVertices = (this.divisionsY + 1) * (this.divisionsX + 1);

		mesh = new Mesh(true, numVertices, numFaces,
			new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"), // position
			new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord0")); // texture coordinates

		int i = 0;
		short j = 0;
		// Every index is cast to short, so values above 32767 wrap; the vertex count (divisionsX +
		// 1) * (divisionsY + 1) must stay within that range.
		short[] quadIndices = new short[numFaces];
		for (int y = 0; y < this.divisionsY; y++) {
			// Each row holds divisionsX + 1 vertices, so row y starts at vertex y * (divisionsX +
			// 1).
			j = (short)(y * (this.divisionsX + 1));
			for (int x = 0; x < this.divisionsX; x++) {
				// Two triangles per quad with the same winding; with divisionsX = 42 the first
				// quad is 0, 1, 43 and 1, 44, 43.
				quadIndices[i++] = j;
				quadIndices[i++] = (short)(j + 1);
				quadIndices[i++] = (short)(j + this.divisionsX + 1);
				quadIndices[i++] = (short)(j + 1);
				quadIndices[i++] = (short)(j + this.divisionsX + 2);
				quadIndices[i++] = (short)(j + this.divisionsX + 1);
				j++;
			}
		}

		// setting the index buffer
		mesh.setIndices(quadIndices);

		// setting the vertex buffer
		vertices = new float[numVertices * 5];

		i = 0;
		for (int y = 0; y <= this.divisionsY; y++) {
			for (int x = 0; x <= this.divisionsX; x++) {
				vertices[i++] = 0; // x
				vertices[i++] = 0; // y
				vertices[i++] = 0; // z
				vertices[i++] = 0; // u
				vertices[i++] = 0; // v
			}
		}

		mesh.setVertices(vertices, 0, vertices.length);

		updateVertices(0);
		settled = true;
	}

	/** Sets the base height and the plane at that height used for intersections. */
	public void updatePlane (float z) {
		// All three points lie at z = baseHeight, so this is the horizontal plane at that height.
		baseHeight = z;
		plane = new Plane(
			new Vector3(0, 0, baseHeight), 
			new Vector3(1, 0, baseHeight),
			new Vector3(0, 1, baseHeight));
	}

	/** Lowers the terrain around the point where the given screen coordinates hit the terrain plane.
	 * @param camera the camera to be used for computing intersections with the terrain
	 * @param x the screen x coordinate
	 * @param y the screen y coordinate */
	public void brush (Camera camera, int x, int y) {
		int w = Gdx.graphics.getWidth();
		int h = Gdx.graphics.getHeight();

		Ray ray = camera.getPickRay(x, y, 0, 0, w, h);
		Intersector.intersectRayPlane(ray, plane, hitPoint);
		touchPoint.x = hitPoint.x;
		touchPoint.y = hitPoint.y;
		brushing = true;

		// Vertices sit one world unit apart from the origin, so these offsets are also grid
		// coordinates.
		float hitX = hitPoint.x - originX;
		float hitY = hitPoint.y - originY;

		// lower the heights around the hit point with a cosine falloff, clamped to [-10, 10]
		int radius = 3;
		for (int ty = Math.max(0, (int)hitY - radius); ty <= Math.min(divisionsY, (int)hitY + radius); ty++) {
			for (int tx = Math.max(0, (int)hitX - radius); tx <= Math.min(divisionsX, (int)hitX + radius); tx++) {
				double distance = Math.sqrt((tx - hitX) * (tx - hitX) + (ty - hitY) * (ty - hitY));
				// The falloff lowers the hit point by 10 and reaches zero at the radius. At
				// distance 1.5 this gives pi/4, a cosine of about 0.707 and a drop of about 7.07.
				double poi = distance * (Math.PI / 2) / radius;
				float cosine = Math.max(0f, (float)Math.cos(poi));
				float newHeight = heights[tx][ty] - 10f * cosine;
				newHeight = newHeight < -10 ? -10 : (newHeight > 10 ? 10 : newHeight);
				heights[tx][ty] = newHeight;
				heights[tx][ty] = newHeight;
			}
		}

		brushing = false;
		settled = false;
	}

	/** updates the vertices **/
	public final void updateVertices (float blendFactor) {
		// Exceptions are printed and swallowed, so the call returns normally even if the buffer
		// was only partly written.
		try {
			float numcomps = mesh.getVertexSize() / 4f;
			FloatBuffer vertexBuffer = null;
			if(bufferMapped) {
				vertexBuffer = mesh.getVerticesBuffer();
			}
			int i = 0;
			settled = true;
			for (int y = 0; y <= divisionsY; y++) {
				for (int x = 0; x <= divisionsX; x++) {
					float dx = 0;
					float dy = 0;
					// Only interior vertices get a gradient, because edge vertices lack a
					// neighbour on one side and x - 1 or x + 1 would leave the arrays.
					if(x > 0 && x < divisionsX && y > 0 && y < divisionsY) {
						float l = blendHeight(blendFactor, x - 1, y);
						float r = blendHeight(blendFactor, x + 1, y);
						float t = blendHeight(blendFactor, x, y - 1);
						float b = blendHeight(blendFactor, x, y + 1);
						dx = l - r; dy = t - b;
						settled =  settled && (dx >= -0.05f && dx <= 0.05f) && 
								(dy >= -0.05f && dy <= 0.05f); 
					}
					if(bufferMapped) {
						vertexBuffer.put(i + 0, originX + x);
						vertexBuffer.put(i + 1, originY + y);
						vertexBuffer.put(i + 2, baseHeight);
					} else {
						vertices[i++] = originX + x;
						vertices[i++] = originY + y;
						vertices[i++] = baseHeight;
					}
					// The height gradient shifts the sampled texture coordinate.
					float tx = x + dx, ty = y + dy;
					float xs, ys;
					if(texture != null) {
						xs = (float)texture.getWidth() / divisionsX;
						ys = (float)texture.getHeight() / divisionsY;
					} else {
						xs = (float)Gdx.graphics.getWidth() / divisionsX;
						ys = (float)Gdx.graphics.getHeight() / divisionsY;
					}
					// The texture size cancels out, leaving tx / divisionsX; for x = 21 of 42 with
					// no gradient, u = 0.5.
					float xTex = (0 + tx * xs) / (texture != null ? 
						texture.getWidth() : 
						Gdx.graphics.getWidth());
					// v is 1 at y = 0 and 0 at y = divisionsY.
					float yTex = 1f - ((0 + ty * ys) / (texture != null ? 
						texture.getHeight() : 
						Gdx.graphics.getHeight()));

					if(bufferMapped) {
						vertexBuffer.put(i + 3, xTex);
						vertexBuffer.put(i + 4, yTex);
						// Since i is an int, this compound assignment truncates the float sum back
						// to an int. The stride must equal the five floats written per vertex in
						// the array path.
						i += numcomps;
					} else {
						vertices[i++] = xTex;
						vertices[i++] = yTex;
					}
				}
			}
			if(!bufferMapped) {
				mesh.setVertices(vertices, 0, vertices.length);
			}
		}catch(Exception e) {e.printStackTrace();}
	}

	/** Blends the height and mask map
	 * @param blendFactor the blending factor
	 * @param x the x component in the height/mask map
	 * @param y the y component in the height/mask map
	 */
	public final float blendHeight (float blendFactor, int x, int y) {
		// 0 gives the height map and 1 the mask; 0.25 gives 0.75 * height + 0.25 * mask. The
		// factor is not clamped.
		return heights[x][y] * (1 - blendFactor) + mask[x][y] * blendFactor;
	}
}
