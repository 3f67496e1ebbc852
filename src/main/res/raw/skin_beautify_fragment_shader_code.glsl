precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 singleStepOffset;
uniform vec4 params;
uniform float brightness;
void main() {
    vec4 centre = texture2D(inputImageTexture, textureCoordinate);
    vec4 blur = texture2D(inputImageTexture, textureCoordinate + vec2(singleStepOffset.x, 0.0))
              + texture2D(inputImageTexture, textureCoordinate - vec2(singleStepOffset.x, 0.0))
              + texture2D(inputImageTexture, textureCoordinate + vec2(0.0, singleStepOffset.y))
              + texture2D(inputImageTexture, textureCoordinate - vec2(0.0, singleStepOffset.y));
    vec3 smooth = mix(centre.rgb, blur.rgb * 0.25, clamp(params.x, 0.0, 1.0));
    gl_FragColor = vec4(clamp(smooth + vec3(brightness), 0.0, 1.0), centre.a);
}
